/*
 * One callback class whose step code chooses what it does when a billing call invokes it through
 * j. Some steps are builders: they receive a request object and fill its success and failure
 * fields with further PurchaseLambda, ServiceConnectionStatusAction or PurchaseContinuation
 * instances carrying other step codes, so one entry chains to the next. The remaining steps are
 * end handlers that turn a failure, a billing error or a result list into a message on
 * PaymentGateway2 or into text on its views. A successful purchase can also start a consume call
 * whose request is built by step 1.
 */
package payment;

import a5.v3_2;

import android.widget.CompoundButton;
import android.widget.TextView;

import app.billing2.PurchaseContinuation;

import java.util.List;

import krt.invoice.maker.Activity.goPremium.PaymentGateway2;
import krt.invoice.maker.R;

public final class PurchaseLambda extends lambdas.Lambda implements p9.l_2 {

    // region Fields

    public final int step;
    public final PaymentGateway2 gateway;

    // endregion

    public PurchaseLambda(PaymentGateway2 gateway, int step) {
        super(1);
        this.step = step;
        this.gateway = gateway;
    }

    @Override
    public final Object j(Object param) {
        final core.VoidResult result = core.VoidResult.INSTANCE;

        // The cast follows the step, so a caller must pass the matching type (a Throwable, a
        // request object, a List or a PurchaseResult) or get a ClassCastException. Any step above
        // 17 or below 0 goes to handleError's default, the general purchase failure message.
        switch (this.step) {
            case 0: handleError((Throwable) param); return result;
            case 1: consumeProduct((x8.e_2) param); return result;
            case 2: handleError((Throwable) param); return result;
            case 3: configurePurchaseQuery((x8.i_2) param); return result;
            case 4: handleBillingError((z8.d_2) param); return result;
            case 5: handleError((Throwable) param); return result;
            case 6: checkTrialSubscription((x8.a_2) param); return result;
            case 7: showResult((List) param); return result;
            case 8: handleError((Throwable) param); return result;
            case 9: configureSkuQuery((x8.g_2) param); return result;
            case 10: showResult((List) param); return result;
            case 11: handleError((Throwable) param); return result;
            case 12: configureSkuQuery((x8.g_2) param); return result;
            case 13: onPurchaseSucceeded((billing.PurchaseResult) param); return result;
            case 14: handleError((Throwable) param); return result;
            case 15: handleError((Throwable) param); return result;
            case 16: connectBillingClient((x8.d_2) param); return result;
            case 17: onPurchaseSucceeded((billing.PurchaseResult) param); return result;
            default: handleError((Throwable) param); return result;
        }
    }

    // region Methods

    public final void configureSkuQuery(x8.g_2 queryRequest) {
        PaymentGateway2 gateway = this.gateway;

        // Step 9 wires the in-app query and any other step the subscription query; both success
        // handlers end in showResult and both failure handlers in the same SKU-detail failure
        // message.
        switch (this.step) {
            case 9: {
                v3_2.h(queryRequest, "$this$getInAppSkuDetails");

                queryRequest.a = new PurchaseLambda(gateway, 7);
                queryRequest.b = new PurchaseLambda(gateway, 8);

                return;
            }

            default: {
                v3_2.h(queryRequest, "$this$getSubscriptionSkuDetails");

                queryRequest.a = new PurchaseLambda(gateway, 10);
                queryRequest.b = new PurchaseLambda(gateway, 11);

                return;
            }
        }
    }

    private void consumeProduct(x8.e_2 consumeRequest) {
        PaymentGateway2 gateway = this.gateway;
        v3_2.h(consumeRequest, "$this$consumeProduct");

        // For a consume built here, success goes to status action 0 and failure to step 0, which
        // shows the consume-failed message.
        consumeRequest.a = new ServiceConnectionStatusAction(gateway, 0);
        consumeRequest.b = new PurchaseLambda(gateway, 0);
    }

    private void configurePurchaseQuery(x8.i_2 queryRequest) {
        PaymentGateway2 gateway = this.gateway;
        v3_2.h(queryRequest, "$this$null");

        // Failure of this query lands in step 2, the purchased-items query failure message.
        queryRequest.a = new PurchaseContinuation(gateway, 7, queryRequest);
        queryRequest.b = new PurchaseLambda(gateway, 2);
    }

    private void checkTrialSubscription(x8.a_2 queryRequest) {
        PaymentGateway2 gateway = this.gateway;
        v3_2.h(queryRequest, "$this$checkTrialSubscription");

        queryRequest.a = new PurchaseLambda(gateway, 4);
        queryRequest.b = new PurchaseLambda(gateway, 5);
    }

    private void connectBillingClient(x8.d_2 connectionRequest) {
        PaymentGateway2 gateway = this.gateway;
        v3_2.h(connectionRequest, "$this$connect");

        // The two x8.c_2 wrappers differ only in status action code (4 and 5) and trailing flag (0
        // and 1); connection failure goes through a continuation to step 15, which writes the
        // failure text into serviceConnectionStatus.
        connectionRequest.b = new x8.c_2(connectionRequest, new ServiceConnectionStatusAction(gateway, 4), 0);

        connectionRequest.c = new PurchaseContinuation(connectionRequest, 4,
                               new PurchaseLambda(gateway, 15));

        connectionRequest.d = new x8.c_2(connectionRequest, new ServiceConnectionStatusAction(gateway, 5), 1);
    }

    public final void showResult(List itemList) {
        PaymentGateway2 gateway = this.gateway;

        switch (this.step) {
            case 7: {
                v3_2.h(itemList, "it");

                // Both branches show the list's toString through showError, so an empty list shows
                // as "[]".
                gateway.showError(itemList.toString());

                return;
            }

            default: {
                v3_2.h(itemList, "it");

                gateway.showError(itemList.toString());

                return;
            }
        }
    }

    public final void onPurchaseSucceeded(billing.PurchaseResult purchases) {
        PaymentGateway2 gateway = this.gateway;

        // Steps 13 and 17, the one-time purchase and subscription success handlers, run identical
        // code.
        switch (this.step) {
            case 13: {
                v3_2.h(purchases, "it");

                PaymentGateway2.showMessage(
                        gateway,
                        R.string.general_purchase_succeed_message);

                CompoundButton consumeSwitch = gateway.consumeSwitch;
                // The switch field must be set before a purchase completes; if it is null, v3_2.v
                // is called and then throw null raises a NullPointerException, so no consume
                // happens.
                if (consumeSwitch == null) {
                    v3_2.v("consumeSwitch");

                    throw null;
                }

                // Consume runs only when the switch is checked: the purchase token goes to
                // billingManager.a.c under the "consume" key with a step-1 callback, which builds
                // the consume request's handlers.
                if (consumeSwitch.isChecked()) {
                    p8.f_2 billingManager = gateway.getBillingManager();
                    PurchaseLambda callback = new PurchaseLambda(gateway, 1);

                    // getClass() throws NullPointerException here if getBillingManager returned
                    // null, before the token is read.
                    billingManager.getClass();

                    String purchaseToken = purchases.purchaseToken;
                    v3_2.h(purchaseToken, "purchaseToken");

                    billingManager.a.c("consume", new PurchaseContinuation(purchaseToken, 1, callback));
                }

                return;
            }

            default: {
                v3_2.h(purchases, "it");

                PaymentGateway2.showMessage(
                        gateway,
                        R.string.general_purchase_succeed_message);

                CompoundButton consumeSwitch = gateway.consumeSwitch;
                if (consumeSwitch == null) {
                    v3_2.v("consumeSwitch");

                    throw null;
                }

                if (consumeSwitch.isChecked()) {
                    p8.f_2 billingManager = gateway.getBillingManager();
                    PurchaseLambda callback = new PurchaseLambda(gateway, 1);

                    billingManager.getClass();

                    String purchaseToken = purchases.purchaseToken;
                    v3_2.h(purchaseToken, "purchaseToken");

                    billingManager.a.c("consume", new PurchaseContinuation(purchaseToken, 1, callback));
                }

                return;
            }
        }
    }

    public final void handleError(Throwable error) {
        PaymentGateway2 gateway = this.gateway;

        switch (this.step) {
            case 0: {
                v3_2.h(error, "it");

                PaymentGateway2.showMessage(
                        gateway,
                        R.string.general_consume_failed_message);

                return;
            }

            case 2: {
                v3_2.h(error, "it");

                PaymentGateway2.showMessage(
                        gateway,
                        R.string.general_query_purchased_items_failed_message);

                return;
            }

            case 5: {
                v3_2.h(error, "it");

                // Step 5 shows the raw exception message; an exception whose getMessage is null
                // shows nothing at all.
                String message = error.getMessage();
                if (message != null) {
                    gateway.showError(message);
                }

                return;
            }

            case 8: {
                v3_2.h(error, "it");

                PaymentGateway2.showMessage(
                        gateway,
                        R.string.general_query_get_sku_detail_failed_message);

                return;
            }

            case 11: {
                v3_2.h(error, "it");

                PaymentGateway2.showMessage(
                        gateway,
                        R.string.general_query_get_sku_detail_failed_message);

                return;
            }

            case 14: {
                v3_2.h(error, "it");

                PaymentGateway2.showMessage(
                        gateway,
                        R.string.general_purchase_failed_message);

                return;
            }

            case 15: {
                v3_2.h(error, "it");

                // Step 15 is the connection failure from connectBillingClient; it changes the
                // status text instead of showing a message, and throws NullPointerException if the
                // view field is unset.
                TextView serviceConnectionStatus = gateway.serviceConnectionStatus;
                if (serviceConnectionStatus == null) {
                    v3_2.v("serviceConnectionStatus");

                    throw null;
                }

                serviceConnectionStatus.setText(R.string.general_service_connection_failed_text);

                return;
            }

            default: {
                v3_2.h(error, "it");

                PaymentGateway2.showMessage(
                        gateway,
                        R.string.general_purchase_failed_message);

                return;
            }
        }
    }

    private void handleBillingError(z8.d_2 billingError) {
        PaymentGateway2 gateway = this.gateway;
        v3_2.h(billingError, "it");

        // The billing error is shown through its toString, as delivered to step 4 by
        // checkTrialSubscription.
        gateway.showError(billingError.toString());
    }

    // endregion
}
