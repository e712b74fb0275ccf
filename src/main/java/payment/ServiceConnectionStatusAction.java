/*
 * Serves as a no-argument callback for a PaymentGateway2 screen, with the int mode choosing the
 * action. In mode 1, d builds and returns a new p8.f_2 from the gateway and its encryptor. Every
 * other mode calls showStatus and returns core.VoidResult.INSTANCE. Most statuses go through
 * PaymentGateway2.showMessage with a string resource, while modes 4 and 5 write the connected or
 * not-connected text into the serviceConnectionStatus view.
 */
package payment;

import a5.v3_2;

import android.widget.TextView;

import krt.invoice.maker.Activity.goPremium.PaymentGateway2;
import krt.invoice.maker.R;

public final class ServiceConnectionStatusAction extends lambdas.Lambda implements p9.a_2 {

    public final int mode;

    public final PaymentGateway2 gateway;

    public ServiceConnectionStatusAction(PaymentGateway2 gateway, int mode) {
        super(0);
        this.mode = mode;
        this.gateway = gateway;
    }

    /**
     * Mode 1 has no case here and would fall to the cancelled message, but d never calls this
     * method for mode 1.
     */
    public final void showStatus() {
        switch (this.mode) {
            case 0:
                PaymentGateway2.showMessage(this.gateway, R.string.general_consume_succeed_message);
                return;
            // Modes 2 and 6 show the same purchase-began message.
            case 2:
                PaymentGateway2.showMessage(this.gateway, R.string.general_purchase_flow_began_message);
                return;
            // Mode 3 and any value without its own case show the purchase-cancelled message.
            case 3:
                PaymentGateway2.showMessage(this.gateway, R.string.general_purchase_cancelled_message);
                return;
            case 4: {
                // Modes 4 and 5 change the on-screen text instead of showing a message; a null
                // view stops at v3_2.v with throw null.
                TextView textView = this.gateway.serviceConnectionStatus;
                if (textView == null) {
                    v3_2.v("serviceConnectionStatus");
                    throw null;
                }
                textView.setText(R.string.general_service_connection_connected_text);
                return;
            }
            case 5: {
                TextView textView = this.gateway.serviceConnectionStatus;
                if (textView == null) {
                    v3_2.v("serviceConnectionStatus");
                    throw null;
                }
                textView.setText(R.string.general_service_connection_not_connected_text);
                return;
            }
            case 6:
                PaymentGateway2.showMessage(this.gateway, R.string.general_purchase_flow_began_message);
                return;
            default:
                PaymentGateway2.showMessage(this.gateway, R.string.general_purchase_cancelled_message);
                return;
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
                // Only mode 1 returns an object other than the unit value: a new p8.f_2 built from
                // the gateway and its encryptor field.
                PaymentGateway2 paymentGateway2 = this.gateway;
                return new p8.f_2(paymentGateway2, paymentGateway2.encryptor);
            case 2:
                showStatus();
                return unit;
            case 3:
                showStatus();
                return unit;
            case 4:
                showStatus();
                return unit;
            case 5:
                showStatus();
                return unit;
            case 6:
                showStatus();
                return unit;
            default:
                showStatus();
                return unit;
        }
    }
}
