// Stand-in for the store billing client's entry point (Poolakey Payment): connects to the store stand-in in communicator.BillingCommunicator.
package p8;

import android.content.Context;

import functions.Continuation;

import y8.Encryptor;

public final class f_2 {
    public final c_2 a;

    public f_2(Context context, Encryptor config) {
        // Only the configuration is kept; the stand-in reads no key.
        this.a = new c_2(config);
    }

    /** Connects: the builder sets the handlers on a fresh x8.d_2, then the store answers on the main looper. */
    public final x8.d_2 setCallback(Continuation builder) {
        x8.d_2 connection = new x8.d_2();
        builder.invoke(connection);
        a.communicator.connect(connection);
        return connection;
    }
}
