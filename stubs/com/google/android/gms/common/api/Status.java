// Stand-in for play-services-base's Status: q is the status code, t the connection result behind it.
package com.google.android.gms.common.api;

import app.api.ErrorInfo;

public final class Status {
    public final int q;
    public final String message;
    public final ErrorInfo t;

    public Status(int statusCode, String message, ErrorInfo errorInfo) {
        this.q = statusCode;
        this.message = message;
        this.t = errorInfo;
    }
}
