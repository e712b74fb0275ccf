// Stand-in for the store billing client's product details callback (Poolakey GetSkuDetailsCallback).
package x8;

import functions.Continuation;

public final class g_2 {
    // the details, a List
    public Continuation a;
    // query failed, with the Throwable
    public Continuation b;
}
