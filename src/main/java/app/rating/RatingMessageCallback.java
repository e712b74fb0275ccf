/*
 * Receives the outcome of an asynchronous request through the c_2 callback a and treats the result
 * object as a String. Exceptions are only printed, and empty results or the literal text "null"
 * are dropped. Any other text is posted to the UI thread as a ResultTask. Apart from the code
 * handed to ResultTask, 20 for kind 0 and 21 otherwise, both kinds behave the same.
 */
package app.rating;

import android.app.Activity;

import com.bumptech.glide.c_2;

import widgets.ResultTask;

import requests.ResultCallback;

import krt.invoice.maker.Main;

public final class RatingMessageCallback extends c_2 {
    public final int kind;
    public final Main activity;

    public RatingMessageCallback(Main main, int kind) {
        super();
        this.kind = kind;
        this.activity = main;
    }

    @Override // com.bumptech.glide.c_2
    public final void a(Exception exc, ResultCallback target, Object obj) {
        switch (this.kind) {
            case 0:
                showMessage(exc, (String) obj);
                return;
            default:
                showMessage(exc, (String) obj);
                return;
        }
    }

    public final void showMessage(Exception exc, String str) {
        Activity activity = this.activity;
        switch (this.kind) {
            case 0:
                if (exc != null) {
                    exc.printStackTrace();
                    return;
                } else {
                    // str is dereferenced here, so a null result arriving without an exception
                    // throws NullPointerException before this check.
                    if (str.equals("") || str.equals("null")) {
                        return;
                    }
                    // UI work must run on the main thread, so the text is handed to runOnUiThread
                    // inside a ResultTask that also carries this callback.
                    activity.runOnUiThread(new ResultTask(this, 20, str));
                    return;
                }
            default:
                if (exc != null) {
                    exc.printStackTrace();
                    return;
                } else {
                    if (str.equals("") || str.equals("null")) {
                        return;
                    }
                    activity.runOnUiThread(new ResultTask(this, 21, str));
                    return;
                }
        }
    }
}
