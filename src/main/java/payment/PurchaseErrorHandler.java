/*
 * Serves as a one-argument callback for a PaymentGateway screen, with the int mode choosing its
 * job. In mode 1, j receives a connection object and wires its connected, failed and disconnected
 * slots to PurchaseStatusAction and to a mode 0 instance of this class. Every other mode treats
 * the argument as a Throwable and calls showError, which swaps the gateway's status icon and
 * writes a fixed message for that mode. All paths return core.VoidResult.INSTANCE.
 */
package payment;

import a5.v3_2;

import android.view.View;
import android.widget.TextView;

import app.billing2.PurchaseContinuation;

import krt.invoice.maker.Activity.goPremium.PaymentGateway;
import krt.invoice.maker.R;

public final class PurchaseErrorHandler extends lambdas.Lambda implements p9.l_2 {

    public final int mode;

    public final PaymentGateway gateway;

    public PurchaseErrorHandler(PaymentGateway gateway, int mode) {
        super(1);
        this.mode = mode;
        this.gateway = gateway;
    }

    /**
     * The throwable only goes to v3_2.h, so its details never reach the screen. Mode 1 has no case
     * here and would fall to default if showError were called directly.
     */
    public final void showError(Throwable throwable) {
        switch (this.mode) {
            case 0: {
                v3_2.h(throwable, "throwable");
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
                // Mode 0 reports a failure to connect to the bank gateway.
                textView.setText("خطا در اتصال به درگاه بانکی!");
                return;
            }
            case 2: {
                v3_2.h(throwable, "throwable");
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
                // Mode 2 reports a problem while buying the product.
                textView.setText("مشکلی در خرید محصول به وجود آمد!");
                return;
            }
            case 3: {
                v3_2.h(throwable, "throwable");
                View view = this.gateway.billIconStatus;
                if (view == null) {
                    v3_2.v("_bill_icon_status");
                    throw null;
                }
                // Modes 3 and default switch to the cancel icon, unlike the warning icon of modes
                // 0 and 2.
                view.setBackgroundResource(R.drawable.icons8_cancel_125px);
                TextView textView = this.gateway.billTextStatus;
                if (textView == null) {
                    v3_2.v("_bill_text_status");
                    throw null;
                }
                // Mode 3 asks the user to repeat the process, without paying again, to upgrade.
                textView.setText("برای ارتقا، بدون پرداخت مبلغ مجددا پروسه را تکرار کنید.");
                return;
            }
            default: {
                v3_2.h(throwable, "throwable");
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
                // Mode 4 and any other value report a failed payment and point the user to the FAQ
                // section.
                textView.setText("پرداخت ناموفق بود، به بخش سوالات متداول بروید.");
                return;
            }
        }
    }

    @Override
    public final Object j(Object obj) {
        core.VoidResult unit = core.VoidResult.INSTANCE;
        switch (this.mode) {
            case 0:
                showError((Throwable) obj);
                return unit;
            case 1: {
                // Only mode 1 receives a connection instead of a throwable; it fills the
                // connection's slots and shows nothing itself.
                x8.d_2 connection = (x8.d_2) obj;
                v3_2.h(connection, "$this$connect");
                PaymentGateway paymentGateway = this.gateway;
                PurchaseStatusAction connected = new PurchaseStatusAction(paymentGateway, 0);
                // The b slot shows the connected status, c sends failures through
                // PurchaseContinuation mode 4 to a mode 0 error handler, and d shows the
                // disconnected status, all on this same gateway.
                connection.b = new x8.c_2(connection, connected, 0);
                PurchaseErrorHandler connectionFailed = new PurchaseErrorHandler(paymentGateway, 0);
                connection.c = new PurchaseContinuation(connection, 4, connectionFailed);
                PurchaseStatusAction disconnected = new PurchaseStatusAction(paymentGateway, 1);
                connection.d = new x8.c_2(connection, disconnected, 1);
                return unit;
            }
            case 2:
                showError((Throwable) obj);
                return unit;
            case 3:
                showError((Throwable) obj);
                return unit;
            // Modes 0, 2, 3 and any other value cast the argument to Throwable, so passing a
            // connection object to them fails with ClassCastException.
            default:
                showError((Throwable) obj);
                return unit;
        }
    }
}
