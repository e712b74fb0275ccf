// Stand-in for the store billing client's connection (Poolakey BillingConnection): purchase flow and communicator operations.
package p8;

import app.billing2.PurchaseContinuation;

import b9.PaymentService;

import billing.ProductType;

import communicator.BillingCommunicator;

import functions.Continuation;

import y8.Encryptor;

public final class c_2 {
    public final Encryptor config;
    public final BillingCommunicator communicator = new BillingCommunicator();

    public c_2(Encryptor config) {
        this.config = config;
    }

    /**
     * Starts a purchase. The real client launches the store's payment screen through the registry;
     * the store stand-in answers directly, so the registry is not used. Either way the store's
     * result goes to the purchase result handler, which checks the store's signature.
     */
    public final void b(Object registry, PaymentService request, ProductType type, Continuation builder) {
        communicator.purchase(request, type, builder, new PurchaseContinuation(this, 2, builder));
    }

    /** Runs one operation ("consume", "queryPurchasedProducts", ...) against the store. */
    public final void c(String operation, Continuation block) {
        block.invoke(communicator);
    }
}
