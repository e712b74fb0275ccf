// Stand-in for the store billing client's trial-answer action: gives the parsed trial offer to the caller's success handler.
package errors;

import com.google.android.gms.internal.measurement.k7_2;

import functions.Continuation;

public final class ErrorAction implements Runnable {
    public final z8.d_2 info;
    public final k7_2 request;

    public ErrorAction(z8.d_2 info, k7_2 request) {
        this.info = info;
        this.request = request;
    }

    @Override
    public void run() {
        x8.a_2 callback = new x8.a_2();
        ((Continuation) request.q).invoke(callback);
        callback.a.invoke(info);
    }
}
