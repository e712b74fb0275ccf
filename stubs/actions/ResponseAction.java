// Stand-in for the store billing client's failed-reply action: tells the caller's failure handler why the store's reply was unusable.
package actions;

import functions.Continuation;

public final class ResponseAction implements Runnable {
    public final Continuation builder;
    // 0: details reply without a list, 1: details reply not OK, 2: trial reply without data, 3: trial reply not OK
    public final int code;

    public ResponseAction(Continuation builder, int code) {
        this.builder = builder;
        this.code = code;
    }

    @Override
    public void run() {
        String reason = code == 0 || code == 2 ? "The store's reply holds no data" : "The store's reply is not OK";
        Continuation failed;
        if (code < 2) {
            x8.g_2 callback = new x8.g_2();
            builder.invoke(callback);
            failed = callback.b;
        } else {
            x8.a_2 callback = new x8.a_2();
            builder.invoke(callback);
            failed = callback.b;
        }
        failed.invoke(new IllegalStateException(reason));
    }
}
