// Stand-in for the store billing client's product details operation (Poolakey getSkuDetails lambda).
package t0;

import billing.ProductType;

import communicator.BillingCommunicator;

import functions.Continuation;

import java.util.List;

/**
 * Forwards type, ids and builder to getSkuDetails, returning null; kind goes unread.
 */
public final class l_2 implements Continuation {
    public final ProductType type;
    public final List ids;
    public final Continuation builder;
    public final int kind;

    public l_2(ProductType type, List ids, Continuation builder, int kind) {
        this.type = type;
        this.ids = ids;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object communicator) {
        ((BillingCommunicator) communicator).getSkuDetails(type, ids, builder);
        return null;
    }
}
