// Stand-in for the store billing client's trial subscription callback (Poolakey CheckTrialSubscriptionCallback).
package x8;

import functions.Continuation;

public final class a_2 {
    // the answer, a z8.d_2
    public Continuation a;
    // check failed, with the Throwable
    public Continuation b;
}
