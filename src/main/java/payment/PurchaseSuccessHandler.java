/*
 * Serves as a one-argument callback for a purchase on a PaymentGateway screen, keeping the billing
 * manager p8.f_2 it was built with. The default mode receives the purchase-setup object and fills
 * its five slots with PurchaseStatusAction, PurchaseErrorHandler and a mode 0 copy of this class.
 * Mode 0 then receives the finished purchase, shows a success status and sends a "consume" request
 * for its token, chaining the follow-up PurchaseContinuation. Both modes return
 * core.VoidResult.INSTANCE.
 */
package payment;

import a5.v3_2;

import android.view.View;
import android.widget.TextView;

import app.billing2.PurchaseContinuation;

import krt.invoice.maker.Activity.goPremium.PaymentGateway;
import krt.invoice.maker.R;

public final class PurchaseSuccessHandler extends lambdas.Lambda implements p9.l_2 {

    public final int mode;

    public final PaymentGateway gateway;

    public final p8.f_2 payment;

    public PurchaseSuccessHandler(PaymentGateway gateway, p8.f_2 payment, int mode) {
        super(1);
        this.mode = mode;
        this.gateway = gateway;
        this.payment = payment;
    }

    @Override
    public final Object j(Object obj) {
        core.VoidResult unit = core.VoidResult.INSTANCE;
        p8.f_2 payment = this.payment;
        PaymentGateway paymentGateway = this.gateway;
        switch (this.mode) {
            case 0: {
                // Mode 0 runs once a purchase result arrives; the icon and message change before
                // the consume request is made.
                billing.PurchaseResult purchaseEntity = (billing.PurchaseResult) obj;
                v3_2.h(purchaseEntity, "purchaseEntity");
                View view = paymentGateway.billIconStatus;
                if (view == null) {
                    v3_2.v("_bill_icon_status");
                    throw null;
                }
                view.setBackgroundResource(R.drawable.icons8_checkmark_green_125px);
                TextView textView = paymentGateway.billTextStatus;
                if (textView == null) {
                    v3_2.v("_bill_text_status");
                    throw null;
                }
                // The message tells the user the payment succeeded and asks them to wait while the
                // consume step runs.
                textView.setText("پرداخت موفقیت آمیز بود. کمی صبر کنید...");
                // Follow-up step, built with PurchaseContinuation mode 6 and this purchase result,
                // which the consume continuation receives.
                PurchaseContinuation onConsumed = new PurchaseContinuation(paymentGateway, 6, purchaseEntity);
                String purchaseToken = purchaseEntity.purchaseToken;
                v3_2.h(purchaseToken, "purchaseToken");
                p8.c_2 connection = payment.a;
                // The token from this purchase and the follow-up are passed, under the label
                // "consume", to the same manager's a object that this handler was given.
                connection.c("consume", new PurchaseContinuation(purchaseToken, 1, onConsumed));
                return unit;
            }
            default: {
                x8.h_2 purchase = (x8.h_2) obj;
                v3_2.h(purchase, "$this$purchaseProduct");
                // Slot d shows purchase start (status mode 2) and slot e shows errors with handler
                // mode 2; slot a is the mode 0 success path, b shows cancellation (status mode 3)
                // and c shows a failed payment with handler mode 4.
                purchase.d = new PurchaseStatusAction(paymentGateway, 2);
                purchase.e = new PurchaseErrorHandler(paymentGateway, 2);
                purchase.a = new PurchaseSuccessHandler(paymentGateway, payment, 0);
                purchase.b = new PurchaseStatusAction(paymentGateway, 3);
                purchase.c = new PurchaseErrorHandler(paymentGateway, 4);
                return unit;
            }
        }
    }
}
