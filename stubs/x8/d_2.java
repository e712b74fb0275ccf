// Stand-in for the store billing client's connection callback (Poolakey ConnectionCallback): state and the three handlers the app sets.
package x8;

import billingclient.ConnectionState;

import functions.Continuation;
import functions.NullaryFunction;

public final class d_2 {
    public ConnectionState a = ConnectionState.DISCONNECTED;
    // connection succeeded
    public NullaryFunction b;
    // connection failed, with the Throwable
    public Continuation c;
    // disconnected
    public NullaryFunction d;
}
