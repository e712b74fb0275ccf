/*
 * Callback that a billing request calls with either a request builder or a failure, with the step
 * code deciding which one it expects. Step 1 and any step other than 0 and 2 fill a one-time
 * purchase or a subscription request with its handlers, installing a step-0 or step-2 copy of this
 * class in field e. Steps 0 and 2 react to a failure: an a9.b_2 error shows a dynamic-price-token
 * message and starts the same product and offer again, and any other error shows the general
 * purchase failure message.
 */
package payment;

import a5.v3_2;

import krt.invoice.maker.Activity.goPremium.PaymentGateway2;
import krt.invoice.maker.R;

public final class DynamicPriceLambda extends lambdas.Lambda implements p9.l_2 {

    // region Fields

    public final int step;
    public final PaymentGateway2 gateway;
    public final String productId;
    public final String offerToken;

    // endregion

    public DynamicPriceLambda(PaymentGateway2 gateway, String productId, String offerToken, int step) {
        super(1);
        this.step = step;
        this.gateway = gateway;
        this.productId = productId;
        this.offerToken = offerToken;
    }

    @Override
    public final Object j(Object param) {
        // Always returns the same shared VoidResult instance; the callback's effect lies only in
        // what the called method does.
        final core.VoidResult result = core.VoidResult.INSTANCE;

        switch (this.step) {
            case 0: handleError((Throwable) param); return result;
            case 1: configurePurchase((x8.h_2) param); return result;
            case 2: handleError((Throwable) param); return result;
            default: configurePurchase((x8.h_2) param); return result;
        }
    }

    // region Methods

    public final void configurePurchase(x8.h_2 purchaseRequest) {
        String productId = this.productId;
        String offerToken = this.offerToken;
        PaymentGateway2 gateway = this.gateway;

        // Step 1 wires a one-time purchase; the default branch wires a subscription with different
        // handler codes: status actions 6 and 7 and purchase lambdas 17 and 18.
        switch (this.step) {
            case 1: {
                v3_2.h(purchaseRequest, "$this$purchaseProduct");

                purchaseRequest.d = new ServiceConnectionStatusAction(gateway, 2);

                // registers dynamic pricing callback and arguments
                purchaseRequest.e = new DynamicPriceLambda(gateway, productId, offerToken, 0);

                // PurchaseLambda step 13 shows the success message and may consume the purchase;
                // step 14 shows the general failure message.
                purchaseRequest.a = new PurchaseLambda(gateway, 13);
                purchaseRequest.b = new ServiceConnectionStatusAction(gateway, 3);
                purchaseRequest.c = new PurchaseLambda(gateway, 14);

                return;
            }

            default: {
                v3_2.h(purchaseRequest, "$this$subscribeProduct");

                purchaseRequest.d = new ServiceConnectionStatusAction(gateway, 6);

                // registers dynamic pricing callback
                purchaseRequest.e = new DynamicPriceLambda(gateway, productId, offerToken, 2);

                purchaseRequest.a = new PurchaseLambda(gateway, 17);
                purchaseRequest.b = new ServiceConnectionStatusAction(gateway, 7);
                purchaseRequest.c = new PurchaseLambda(gateway, 18);

                return;
            }
        }
    }

    public final void handleError(Throwable error) {
        String productId = this.productId;
        String offerToken = this.offerToken;
        PaymentGateway2 gateway = this.gateway;

        // The retry for step 0 passes a step-1 lambda, which again installs a step-0 handler in e,
        // so another a9.b_2 failure on the retried request repeats the message and the
        // resubmission.
        switch (this.step) {
            case 0: {
                v3_2.h(error, "it");

                if (error instanceof a9.b_2) {
                    PaymentGateway2.showMessage(
                            gateway,
                            R.string.general_purchase_failed_dynamic_price_token_message);

                    // resubmits purchase request
                    gateway.getBillingManager().a
                            .b(gateway.resultRegistry, new b9.PaymentService(productId, offerToken, null),
                                          billing.ProductType.IN_APP,
                            new DynamicPriceLambda(gateway, productId, offerToken, 1));
                } else {
                    PaymentGateway2.showMessage(
                            gateway,
                            R.string.general_purchase_failed_message);
                }

                return;
            }

            default: {
                v3_2.h(error, "it");

                // Subscriptions are resubmitted through subscribe rather than through the
                // billing manager directly.
                if (error instanceof a9.b_2) {
                    PaymentGateway2.showMessage(
                            gateway,
                            R.string.general_purchase_failed_dynamic_price_token_message);

                    // resubmits purchase request
                    gateway.subscribe(productId, offerToken, null);
                } else {
                    PaymentGateway2.showMessage(
                            gateway,
                            R.string.general_purchase_failed_message);
                }

                return;
            }
        }
    }

    // endregion
}
