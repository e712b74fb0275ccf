// Stand-in for the store billing client's purchase callback (Poolakey PurchaseCallback).
package x8;

import functions.Continuation;
import functions.NullaryFunction;

public final class h_2 {
    // purchase succeeded, with the billing.PurchaseResult
    public Continuation a;
    // purchase cancelled by the user
    public NullaryFunction b;
    // purchase failed, with the Throwable
    public Continuation c;
    // purchase flow began
    public NullaryFunction d;
    // purchase flow could not begin, with the Throwable
    public Continuation e;
}
