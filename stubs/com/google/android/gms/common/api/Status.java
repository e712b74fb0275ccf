// Stand-in for play-services-base's Status: q is the status code, t the connection result behind it.
package com.google.android.gms.common.api;

import app.api.ErrorInfo;

public final class Status {
    public int q;
    public ErrorInfo t;
}
