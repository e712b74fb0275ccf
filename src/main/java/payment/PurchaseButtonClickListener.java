/*
 * Handles clicks on the billing test buttons of a PaymentGateway2 screen, with the int mode
 * choosing one of six actions. Every action first reads the screen's paymentConnection, stops with
 * v3_2.v and throw null if it was never set, and then does nothing unless v3_2.b accepts its a
 * field together with CONNECTED. Modes 0 and 1 read the SKU and dynamic price token inputs and
 * start an in-app request or the screen's subscribe method. The other modes pass a labelled
 * request and a PurchaseLambda or DynamicPriceLambda callback to the billing manager's a object,
 * varying only the product type and callback mode.
 */
package payment;

import a5.v3_2;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.billing2.PurchaseContinuation;

import com.google.android.gms.internal.measurement.o0_2;

import java.util.List;

import krt.invoice.maker.Activity.goPremium.PaymentGateway2;

public final class PurchaseButtonClickListener implements View.OnClickListener {

    /**
     * 0 in-app request, 1 subscribe, 2 and 3 the "queryPurchasedProducts" request for in-app and
     * subscription, 4 "checkTrialSubscription", 5 and any other value "skuDetial" for in-app and
     * subscription.
     */
    public final int mode;

    public final PaymentGateway2 gateway;

    public PurchaseButtonClickListener(PaymentGateway2 gateway, int mode) {
        this.mode = mode;
        this.gateway = gateway;
    }

    @Override
    public final void onClick(View view) {
        // Read once before the switch and shared by the branches; modes 2 and 3, and also 5 and
        // default, differ only in which of these product types they pass.
        billing.ProductType subscriptionType = billing.ProductType.SUBSCRIPTION;
        billing.ProductType inAppType = billing.ProductType.IN_APP;
        billingclient.ConnectionState connectedState = billingclient.ConnectionState.CONNECTED;
        PaymentGateway2 paymentGateway2 = this.gateway;
        switch (this.mode) {
            case 0: {
                int requestCode = PaymentGateway2.requestCode;
                v3_2.h(paymentGateway2, "this$0");
                x8.d_2 paymentConnection = paymentGateway2.paymentConnection;
                // The screen must set paymentConnection before any button is clicked; a null field
                // ends the click with v3_2.v given the field name, followed by throw null.
                if (paymentConnection == null) {
                    v3_2.v("paymentConnection");
                    throw null;
                }
                // If v3_2.b does not return true here, the click returns without any request or
                // message to the user.
                if (v3_2.b(paymentConnection.a, connectedState)) {
                    AppCompatEditText skuInput = paymentGateway2.skuValueInput;
                    if (skuInput == null) {
                        v3_2.v("skuValueInput");
                        throw null;
                    }
                    // String.valueOf turns a null Editable into the text "null" rather than
                    // failing, so the SKU is never null; an empty field gives an empty SKU.
                    String sku = String.valueOf(skuInput.getText());
                    AppCompatEditText tokenInput = paymentGateway2.dynamicPriceToken;
                    if (tokenInput == null) {
                        v3_2.v("dynamicPriceToken");
                        throw null;
                    }
                    String token = String.valueOf(tokenInput.getText());
                    p8.f_2 payment = paymentGateway2.getBillingManager();
                    activityresult.ResultRegistry registry = paymentGateway2.resultRegistry;
                    v3_2.g(registry, "<get-activityResultRegistry>(...)");
                    // The request pairs the SKU and token with the fixed payload
                    // "purchasePayload", and the callback is built with that same SKU and payload.
                    b9.PaymentService request = new b9.PaymentService(sku, "purchasePayload", token);
                    DynamicPriceLambda callback = new DynamicPriceLambda(paymentGateway2, sku, "purchasePayload", 1);
                    payment.a.b(registry, request, inAppType, callback);
                }
                return;
            }
            case 1: {
                int requestCode = PaymentGateway2.requestCode;
                v3_2.h(paymentGateway2, "this$0");
                x8.d_2 paymentConnection = paymentGateway2.paymentConnection;
                if (paymentConnection == null) {
                    v3_2.v("paymentConnection");
                    throw null;
                }
                if (v3_2.b(paymentConnection.a, connectedState)) {
                    AppCompatEditText skuInput = paymentGateway2.skuValueInput;
                    if (skuInput == null) {
                        v3_2.v("skuValueInput");
                        throw null;
                    }
                    String sku = String.valueOf(skuInput.getText());
                    AppCompatEditText tokenInput = paymentGateway2.dynamicPriceToken;
                    if (tokenInput == null) {
                        v3_2.v("dynamicPriceToken");
                        throw null;
                    }
                    // Unlike mode 0, this branch hands the SKU, payload "subscribePayload" and
                    // token text to the screen's own subscribe method instead of building the
                    // request here.
                    paymentGateway2.subscribe(sku, "subscribePayload", String.valueOf(tokenInput.getText()));
                }
                return;
            }
            case 2: {
                int requestCode = PaymentGateway2.requestCode;
                v3_2.h(paymentGateway2, "this$0");
                x8.d_2 paymentConnection = paymentGateway2.paymentConnection;
                if (paymentConnection == null) {
                    v3_2.v("paymentConnection");
                    throw null;
                }
                if (v3_2.b(paymentConnection.a, connectedState)) {
                    p8.f_2 payment = paymentGateway2.getBillingManager();
                    // Modes 2 and 3 both use PurchaseLambda mode 3, so one result handler serves
                    // the in-app and subscription queries.
                    PurchaseLambda callback = new PurchaseLambda(paymentGateway2, 3);
                    p8.c_2 connection = payment.a;
                    connection.c("queryPurchasedProducts", new PurchaseContinuation(inAppType, 3, callback));
                }
                return;
            }
            case 3: {
                int requestCode = PaymentGateway2.requestCode;
                v3_2.h(paymentGateway2, "this$0");
                x8.d_2 paymentConnection = paymentGateway2.paymentConnection;
                if (paymentConnection == null) {
                    v3_2.v("paymentConnection");
                    throw null;
                }
                if (v3_2.b(paymentConnection.a, connectedState)) {
                    p8.f_2 payment = paymentGateway2.getBillingManager();
                    PurchaseLambda callback = new PurchaseLambda(paymentGateway2, 3);
                    p8.c_2 connection = payment.a;
                    connection.c("queryPurchasedProducts", new PurchaseContinuation(subscriptionType, 3, callback));
                }
                return;
            }
            case 4: {
                int requestCode = PaymentGateway2.requestCode;
                v3_2.h(paymentGateway2, "this$0");
                x8.d_2 paymentConnection = paymentGateway2.paymentConnection;
                if (paymentConnection == null) {
                    v3_2.v("paymentConnection");
                    throw null;
                }
                if (v3_2.b(paymentConnection.a, connectedState)) {
                    p8.f_2 payment = paymentGateway2.getBillingManager();
                    PurchaseLambda callback = new PurchaseLambda(paymentGateway2, 6);
                    p8.c_2 connection = payment.a;
                    // The trial check takes no SKU, token or product type; only the PurchaseLambda
                    // mode 6 callback goes into p8.a_2.
                    connection.c("checkTrialSubscription", new p8.a_2(0, callback));
                }
                return;
            }
            case 5: {
                int requestCode = PaymentGateway2.requestCode;
                v3_2.h(paymentGateway2, "this$0");
                x8.d_2 paymentConnection = paymentGateway2.paymentConnection;
                if (paymentConnection == null) {
                    v3_2.v("paymentConnection");
                    throw null;
                }
                if (v3_2.b(paymentConnection.a, connectedState)) {
                    p8.f_2 payment = paymentGateway2.getBillingManager();
                    AppCompatEditText skuInput = paymentGateway2.skuValueInput;
                    if (skuInput == null) {
                        v3_2.v("skuValueInput");
                        throw null;
                    }
                    // o0_2.v receives the single SKU text, and its result is passed on as the List
                    // of SKUs for the details request.
                    List skus = o0_2.v(String.valueOf(skuInput.getText()));
                    PurchaseLambda callback = new PurchaseLambda(paymentGateway2, 9);
                    p8.c_2 connection = payment.a;
                    connection.c("skuDetial", new t0.l_2(inAppType, skus, callback, 1));
                }
                return;
            }
            // Catches every mode other than 0 to 5, so an unknown mode sends the subscription
            // details request with PurchaseLambda mode 12.
            default: {
                int requestCode = PaymentGateway2.requestCode;
                v3_2.h(paymentGateway2, "this$0");
                x8.d_2 paymentConnection = paymentGateway2.paymentConnection;
                if (paymentConnection == null) {
                    v3_2.v("paymentConnection");
                    throw null;
                }
                if (v3_2.b(paymentConnection.a, connectedState)) {
                    p8.f_2 payment = paymentGateway2.getBillingManager();
                    AppCompatEditText skuInput = paymentGateway2.skuValueInput;
                    if (skuInput == null) {
                        v3_2.v("skuValueInput");
                        throw null;
                    }
                    List skus = o0_2.v(String.valueOf(skuInput.getText()));
                    PurchaseLambda callback = new PurchaseLambda(paymentGateway2, 12);
                    p8.c_2 connection = payment.a;
                    connection.c("skuDetial", new t0.l_2(subscriptionType, skus, callback, 1));
                }
                return;
            }
        }
    }
}
