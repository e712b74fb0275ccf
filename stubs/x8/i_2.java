// Stand-in for the store billing client's purchase query callback (Poolakey PurchaseQueryCallback).
package x8;

import functions.Continuation;

public final class i_2 {
    // the owned purchases, a List of billing.PurchaseResult
    public Continuation a;
    // query failed, with the Throwable
    public Continuation b;
}
