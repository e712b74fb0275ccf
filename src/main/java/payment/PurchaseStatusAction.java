/*
 * Serves as a no-argument callback for a PaymentGateway screen, with the int mode choosing the
 * result. In modes 0 to 3, d calls showStatus, which sets the gateway's status icon and a fixed
 * message and then returns core.VoidResult.INSTANCE. Any other mode instead builds and returns a
 * new p8.f_2 from the gateway and its encryptor. PurchaseErrorHandler installs modes 0 and 1 for
 * connect and disconnect, and PurchaseSuccessHandler installs modes 2 and 3 for purchase start and
 * cancel.
 */
package payment;

import a5.v3_2;

import android.view.View;
import android.widget.TextView;

import krt.invoice.maker.Activity.goPremium.PaymentGateway;
import krt.invoice.maker.R;

public final class PurchaseStatusAction extends lambdas.Lambda implements p9.a_2 {

    public final int mode;

    public final PaymentGateway gateway;

    public PurchaseStatusAction(PaymentGateway gateway, int mode) {
        super(0);
        this.mode = mode;
        this.gateway = gateway;
    }

    /**
     * The icon is set before the text: a null icon view stops at v3_2.v before anything changes,
     * but a null text view leaves the new icon already shown.
     */
    public final void showStatus() {
        switch (this.mode) {
            case 0: {
                View view = this.gateway.billIconStatus;
                if (view == null) {
                    v3_2.v("_bill_icon_status");
                    throw null;
                }
                view.setBackgroundResource(R.drawable.icons8_checkmark_green_125px);
                TextView textView = this.gateway.billTextStatus;
                if (textView == null) {
                    v3_2.v("_bill_text_status");
                    throw null;
                }
                // Mode 0 reports a successful connection to the bank gateway.
                textView.setText("با موفقیت به درگاه بانکی متصل شد.");
                return;
            }
            case 1: {
                View view = this.gateway.billIconStatus;
                if (view == null) {
                    v3_2.v("_bill_icon_status");
                    throw null;
                }
                view.setBackgroundResource(R.drawable.icons8_box_important_125px);
                TextView textView = this.gateway.billTextStatus;
                if (textView == null) {
                    v3_2.v("_bill_text_status");
                    throw null;
                }
                // Mode 1 uses the warning icon to report that the bank gateway disconnected from
                // the app.
                textView.setText("اتصال درگاه بانکی با نرم افزار قطع شد.");
                return;
            }
            case 2: {
                View view = this.gateway.billIconStatus;
                if (view == null) {
                    v3_2.v("_bill_icon_status");
                    throw null;
                }
                view.setBackgroundResource(R.drawable.icons8_checkmark_green_125px);
                TextView textView = this.gateway.billTextStatus;
                if (textView == null) {
                    v3_2.v("_bill_text_status");
                    throw null;
                }
                // Mode 2 reports that the purchase process has started.
                textView.setText("فرایند خرید با موفقیت شروع شد...");
                return;
            }
            default: {
                View view = this.gateway.billIconStatus;
                if (view == null) {
                    v3_2.v("_bill_icon_status");
                    throw null;
                }
                view.setBackgroundResource(R.drawable.icons8_cancel_125px);
                TextView textView = this.gateway.billTextStatus;
                if (textView == null) {
                    v3_2.v("_bill_text_status");
                    throw null;
                }
                // Mode 3 reports that the user cancelled the purchase; d never reaches this branch
                // with modes 4 and above.
                textView.setText("فرایند خرید محصول توسط کاربر لغو شد.");
                return;
            }
        }
    }

    @Override
    public final Object d() {
        core.VoidResult unit = core.VoidResult.INSTANCE;
        switch (this.mode) {
            case 0:
                showStatus();
                return unit;
            case 1:
                showStatus();
                return unit;
            case 2:
                showStatus();
                return unit;
            case 3:
                showStatus();
                return unit;
            default:
                // Any mode outside 0 to 3, including negative ones, returns a new p8.f_2 instead
                // of the unit value, so what d returns depends on the mode.
                PaymentGateway paymentGateway = this.gateway;
                return new p8.f_2(paymentGateway, paymentGateway.encryptor);
        }
    }
}
