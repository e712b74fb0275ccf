/*
 * Groups several one-argument callbacks in one Lambda class. The constructor's kind picks the
 * branch that runs, and owner and arg are cast to whatever types that branch expects. invoke
 * handles kind 2 itself: it turns a purchase activity result into either a parsed purchase or an
 * exception, and sends that to a builder that the arg continuation fills in. Kinds 0, 4 and 5 go
 * through onComplete, kinds 1 and 3 go through useCommunicator, and kind 6 sets up a consume
 * request. Any other kind checks a purchase list against a typed SKU. If kind does not match the
 * owner and arg types, the casts throw ClassCastException when the callback runs.
 */
package app.billing2;

import activity.ActivityResult;

import android.content.Intent;
import android.os.BaseBundle;

import androidx.appcompat.widget.AppCompatEditText;

import app.billing.PurchaseException;

import billingclient.ConnectionState;
import billing.ProductType;

import checks.CoroutineIntercepts;
import common.SignatureVerifier;

import communicator.BillingCommunicator;

import datastore.DeferredAction;

import events.Listener;

import functions.Continuation;

import futures.FutureState;
import futures.Waiter;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import krt.invoice.maker.Activity.goPremium.PaymentGateway;
import krt.invoice.maker.Activity.goPremium.PaymentGateway2;
import krt.invoice.maker.R;

import lambdas.Lambda;

import core.VoidResult;

import payment.PurchaseErrorHandler;

import billing.PurchaseResult;

import y8.KeySpec;

import state.StateHolder;

import values.ValueSource;

public final class PurchaseContinuation extends Lambda implements Continuation {
    public final Object owner;
    public final Object arg;
    public final int kind;

    public PurchaseContinuation(Object owner, int kind, Object arg) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object p1) {
        VoidResult unit = VoidResult.INSTANCE;
        switch (this.kind) {
            case 2: {
                ActivityResult it = (ActivityResult) p1;
                CoroutineIntercepts.checkParameterNotNull(it, "it");
                p8.c_2 billingClientWrapper = (p8.c_2) owner;
                Continuation callbackBuilder = (Continuation) arg;
                int resultCode = it.resultCode;

                // -1 is Activity.RESULT_OK, 0 is Activity.RESULT_CANCELED
                if (resultCode != -1) {
                    // Each outcome creates a fresh builder and passes it to callbackBuilder so the
                    // caller can fill it in. One of the builder's fields is then invoked, and
                    // every branch below follows the same pattern.
                    final x8.h_2 builder = new x8.h_2();
                    callbackBuilder.invoke((Object) builder);
                    // Any non-OK code other than cancel, for example 1, reports an
                    // IllegalStateException. A plain cancel (0) runs dispatch on the builder's b
                    // field and reports no error.
                    if (resultCode != 0) {
                        ((Continuation) builder.c).invoke((Object) (new IllegalStateException("Result code is not valid")));
                        return unit;
                    }
                    builder.b.dispatch();

                    return unit;
                }

                // The verification key comes from the wrapper's configuration. It is null-checked
                // together with the callback before the intent is read.
                KeySpec securityCheck = billingClientWrapper.config.keySpec;

                CoroutineIntercepts.checkParameterNotNull(securityCheck, "securityCheck");
                CoroutineIntercepts.checkParameterNotNull(callbackBuilder, "purchaseCallback");
                Intent data = it.data;
                // RESPONSE_CODE is looked up only when the intent has extras. With no data or no
                // extras, extra stays null, fails the check below and is reported as "Response
                // code is not valid".
                Object extra = data != null ? data.getExtras() : null;
                if (extra != null) {
                    extra = ((BaseBundle) extra).get("RESPONSE_CODE");
                }


                // Only a response code equal to Integer 0 goes on to read the purchase data and
                // signature; any other value, including a missing one, takes the else branch.
                if (CoroutineIntercepts.areEqual(extra, Integer.valueOf(0))) {
                    String purchaseData = data != null ? data.getStringExtra("INAPP_PURCHASE_DATA") : null;
                    Object signature = data != null ? data.getStringExtra("INAPP_DATA_SIGNATURE") : null;

                    // Both strings must be present. If either is missing, an error is reported
                    // before verification is attempted.
                    if (purchaseData == null || signature == null) {
                        final x8.h_2 builder = new x8.h_2();
                        callbackBuilder.invoke((Object) builder);
                        ((Continuation) builder.c).invoke((Object) (new IllegalStateException("Received data is not valid")));

                        return unit;
                    }

                    try {
                        // the verifier does not declare its checked exceptions, so they are declared here
                        if (false) {
                            throw (NoSuchAlgorithmException) null;
                        }
                        if (false) {
                            throw (InvalidKeySpecException) null;
                        }
                        if (false) {
                            throw (InvalidKeyException) null;
                        }
                        if (false) {
                            throw (SignatureException) null;
                        }
                        Object payload;
                        Object target;

                        // A valid signature sends the parsed purchase to the builder's a
                        // continuation. A mismatch sends a PurchaseException to c instead, so only
                        // one of the two runs for each result.
                        if (SignatureVerifier.verifySignature(securityCheck.key, purchaseData, (String) signature)) {
                            payload = StateHolder.parsePurchase(purchaseData, (String) signature);
                            x8.h_2 builder = new x8.h_2();
                            callbackBuilder.invoke((Object) builder);
                            target = builder.a;
                        } else {
                            payload = new PurchaseException();
                            x8.h_2 builder = new x8.h_2();
                            callbackBuilder.invoke((Object) builder);
                            target = builder.c;
                        }

                        ((Continuation) target).invoke((Object) payload);
                    } catch (NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException | SignatureException | IllegalArgumentException ex) {
                        final x8.h_2 builder = new x8.h_2();
                        callbackBuilder.invoke((Object) builder);
                        ((Continuation) builder.c).invoke((Object) ex);
                    }
                } else {
                    final x8.h_2 builder = new x8.h_2();
                    callbackBuilder.invoke((Object) builder);
                    ((Continuation) builder.c).invoke((Object) (new IllegalStateException("Response code is not valid")));
                }

                return unit;
            }
            // Kinds 0, 4 and 5 all call onComplete, which switches on kind again; kind 5 lands in
            // its default branch.
            case 0: {
                onComplete((Throwable) p1);
                return unit;
            }
            // Kinds 1 and 3 both call useCommunicator; kind 1 consumes, and kind 3 falls to the
            // default branch and queries.
            case 1: {
                useCommunicator((BillingCommunicator) p1);
                return unit;
            }
            case 3: {
                useCommunicator((BillingCommunicator) p1);
                return unit;
            }
            case 4: {
                onComplete((Throwable) p1);
                return unit;
            }
            case 5: {
                onComplete((Throwable) p1);
                return unit;
            }
            case 6: {
                x8.e_2 builder = (x8.e_2) p1;
                CoroutineIntercepts.checkParameterNotNull(builder, "$this$consumeProduct");
                // Fills the consume builder with a DeferredAction built from the gateway and the
                // purchase held in arg, and with an error handler for the same gateway.
                builder.a = new DeferredAction((PaymentGateway) owner, 5, (PurchaseResult) arg);
                builder.b = new PurchaseErrorHandler((PaymentGateway) owner, 3);
                return unit;
            }
            default: {
                List purchasedItems = (List) p1;
                CoroutineIntercepts.checkParameterNotNull(purchasedItems, "purchasedItems");
                // The default branch covers every remaining kind. It throws if skuValueInput was
                // never bound before this callback runs.
                AppCompatEditText appCompatEditText = ((PaymentGateway2) owner).skuValueInput;
                if (appCompatEditText == null) {
                    CoroutineIntercepts.throwUninitialized("skuValueInput");
                    throw null;
                }
                String skuValue = String.valueOf(appCompatEditText.getText());

                PurchaseResult purchase = null;
                // Returns the first purchase whose sku equals the typed text. For example, typing
                // "pro" with items "basic" and "pro" picks the second. An empty list leaves
                // purchase null, so the not-purchased message is shown.
                for (Iterator iterator = purchasedItems.iterator(); iterator.hasNext(); ) {
                    Object element = iterator.next();
                    String sku = ((PurchaseResult) element).sku;
                    if (CoroutineIntercepts.areEqual(sku, skuValue)) {
                        purchase = (PurchaseResult) element;
                        break;
                    }
                }
                int resId = purchase != null ? R.string.general_user_purchased_item_message : R.string.general_user_did_not_purchased_item_message;
                PaymentGateway2.showMessage((PaymentGateway2) this.owner, resId);
                return unit;
            }

        }
    }

    /**
     * For kind 0, owner is a FutureState and arg is a ValueSource. The throwable decides how the
     * waiter's future is settled.
     */
    public final void onComplete(Throwable p1) {
        switch (this.kind) {
            case 0: {
                if (p1 != null) {
                    // A cancellation cancels the future, any other throwable completes it
                    // exceptionally, and null completes it with the value from arg. In all three
                    // cases done is set before the future is touched.
                    if (p1 instanceof CancellationException) {
                        FutureState futureState = (FutureState) this.owner;
                        futureState.done = true;
                        Waiter waiter = futureState.waiter;
                        if (waiter != null && waiter.future.cancel(true)) {
                            // The stored references are cleared only when this call actually
                            // settled the future. If there is no waiter, or the future was already
                            // completed, they are left as they are.
                            futureState.value = null;
                            futureState.waiter = null;
                            futureState.handler = null;
                            return;
                        }
                        return;
                    }
                    FutureState futureState2 = (FutureState) this.owner;
                    futureState2.done = true;
                    Waiter waiter2 = futureState2.waiter;
                    if (waiter2 != null && waiter2.future.completeExceptionally((Throwable) p1)) {
                        futureState2.value = null;
                        futureState2.waiter = null;
                        futureState2.handler = null;
                        return;
                    }
                    return;
                }
                // The value source is read only on the success path; the error paths never consult
                // it.
                Object obj = ((ValueSource) this.arg).get();
                FutureState futureState3 = (FutureState) this.owner;
                futureState3.done = true;
                Waiter waiter3 = futureState3.waiter;
                if (waiter3 != null && waiter3.future.complete(obj)) {
                    futureState3.value = null;
                    futureState3.waiter = null;
                    futureState3.handler = null;
                    return;
                }
                return;
            }
            // Kind 4 requires a non-null throwable, unlike kind 0. The connection state is set to
            // DISCONNECTED before arg is called.
            case 4: {
                CoroutineIntercepts.checkParameterNotNull(p1, "it");
                ((x8.d_2) this.owner).a = ConnectionState.DISCONNECTED;
                ((Continuation) this.arg).invoke(p1);
                return;
            }
            default: {
                ((Listener) this.owner).onResult(this.arg);
                return;
            }
        }
    }

    public final void useCommunicator(BillingCommunicator p1) {
        switch (this.kind) {
            case 1: {
                CoroutineIntercepts.checkParameterNotNull(p1, "billingCommunicator");
                ((BillingCommunicator) p1).consume((String) this.owner, (Continuation) this.arg);
                return;
            }
            default: {
                CoroutineIntercepts.checkParameterNotNull(p1, "billingCommunicator");
                ((BillingCommunicator) p1).query((ProductType) this.owner, (Continuation) this.arg);
            }
        }

    }
}
