/*
 * Reports a failure with its exception, request and an extra object.
 */
package app.callback;

import model.Request;

public interface ErrorCallback {
    void onFailure(Exception e, Request request, Object object);
}
