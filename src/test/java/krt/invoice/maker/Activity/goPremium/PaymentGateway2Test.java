/*
 * Checks that each button on PaymentGateway2 reports the BillingCommunicator's answer in a toast,
 * for the product id "gold" before and after it is marked paid; tearDown resets the communicator
 * so the paid mark does not carry into other tests.
 */
package krt.invoice.maker.Activity.goPremium;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import communicator.BillingCommunicator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The store test screen's buttons against the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentGateway2Test {
    private PaymentGateway2 screen;

    @After
    public void tearDown() {
        BillingCommunicator.reset();
    }

    String tap(int button) {
        // Buttons are found as siblings of the status text: child 4 + n is button n, so tap(0)
        // clicks the fifth child. This depends on the layout's order.
        ViewGroup buttons = (ViewGroup) screen.serviceConnectionStatus.getParent();
        View view = buttons.getChildAt(4 + button);
        view.performClick();
        // Lets the posted answer run before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        // If a tap shows no toast, this returns the previous one's text.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachButtonAsksTheStoreAndShowsItsAnswer() {
        screen = Robolectric.buildActivity(PaymentGateway2.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentGateway2.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("به سرویس پرداخت وصل شد.", screen.serviceConnectionStatus.getText().toString());
        screen.skuValueInput.setText("gold");

        assertEquals("خرید لغو شد.", tap(0));
        assertEquals("خرید لغو شد.", tap(1));
        // Paid in the store: the signature check refuses the store's unsigned answer; the store keeps the purchase.
        BillingCommunicator.markPaid("gold");
        assertEquals("خرید انجام نشد.", tap(0));
        assertEquals("کاربر این محصول را خریده است.", tap(2));
        assertEquals("کاربر این محصول را نخریده است.", tap(3));

        // Buttons 4 to 6 show the result's toString(), here an unavailable trial and two empty
        // lists.
        assertEquals("TrialSubscriptionInfo(isAvailable=false, trialPeriodDays=0)", tap(4));
        assertEquals("[]", tap(5));
        assertEquals("[]", tap(6));
    }
}
