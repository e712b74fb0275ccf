/*
 * Opens Premium the way a user does, from Main's More tab, against a local AppServer, and checks
 * the plan prices it loads, the special-offer countdown and its expiry, and the no-internet sheet
 * with its retry and cancel. setUp switches on automatic time, points HttpClient at the server and
 * runs StartTest.firstLaunch; tearDown stops the server. text() is shared with PaymentGatewayTest.
 */
package krt.invoice.maker.Activity.goPremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static krt.invoice.maker.StartTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import krt.invoice.maker.Main;
import krt.invoice.maker.R;

import krt.invoice.maker.StartTest;

import http.HttpClient;

import server.AppServer;

/** The Premium screen as a user opens it from the More tab: plans from the server, the offer countdown, no internet. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Automatic time is switched on in global settings before launch, so the screens see it
        // enabled.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + AppServer.start(0) + "/");
        // The first launch through Splash and the intro, with the terms accepted.
        StartTest.firstLaunch();
    }

    @After
    public void tearDown() {
        AppServer.stop();
        System.clearProperty(HttpClient.SERVER_PROPERTY);
    }

    SharedPreferences profile() {
        return app.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView and NullPointerException if root
        // has no view with this id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Main's More tab → the Intent that opens Premium, as the user taps it. */
    Intent premiumIntent() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Drops what Main started during setup, so the Intent read after the tap is Premium's.
        shadowOf(app).clearNextStartedActivities();
        main.fragment5.rootView.findViewById(R.id._setting_premium).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Premium.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    Premium openPremium() {
        return Robolectric.buildActivity(Premium.class, premiumIntent()).setup().get();
    }

    @Test
    public void plansComeFromTheServerWhileTheOfferCountsDownAndCloseLeaves() throws Exception {
        Premium premium = openPremium();
        // The countdown is already filled when setup returns, before the plans are visible.
        assertTrue(text(premium.getWindow().getDecorView(), R.id._premium_count_down).contains("ساعت"));
        waitFor(() -> premium.planeRoot.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, premium.planeRoot.getVisibility());
        View root = premium.getWindow().getDecorView();
        // 150000 toman for 3 months, 20% offer discount: 40 thousand a month instead of 50.
        assertEquals("هرماه ۴۰ تومن", text(root, R.id.plane_price1));
        assertEquals("هرماه ۵۰ تومن", text(root, R.id.plane_price_off1));
        assertEquals("۴۵%", text(root, R.id._premium_discount_on_card));
        // userNumber is set from the server's answer when the plans load.
        assertEquals("1", premium.userNumber);

        root.findViewById(R.id.close).performClick();
        assertTrue(premium.isFinishing());
    }

    @Test
    public void whenTheOfferEndsTheCountdownSaysSoAndTheNormalDiscountApplies() throws Exception {
        Intent intent = premiumIntent();
        // Written after premiumIntent() has built Main and before Premium opens, so the offer is
        // still valid at start and expires about 1.5 s later, during the wait.
        profile().edit().putString("SpecialOfferTime", String.valueOf(System.currentTimeMillis() + 1500)).commit();
        Premium premium = Robolectric.buildActivity(Premium.class, intent).setup().get();
        waitFor(() -> premium.planeRoot.getVisibility() == View.VISIBLE && !premium.isOfferValid);

        View root = premium.getWindow().getDecorView();
        assertEquals("مهلت به اتمام رسید 😔", text(root, R.id._premium_count_down));
        // Defaulting to true makes the assert fail if the key was never written.
        assertFalse(profile().getBoolean("isOfferValid", true));
        root.findViewById(R.id.plane_12month).performClick();
        Intent bill = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentGateway.class.getName(), bill.getComponent().getClassName());
        // 30 is the discount without the offer; in the other test the offer's is 20.
        assertEquals("30", bill.getStringExtra("DISCOUNT"));
        // The 12-month plan goes to the bill as PLANE_NUMBER "3".
        assertEquals("3", bill.getStringExtra("PLANE_NUMBER"));
    }

    @Test
    public void offlineTheSheetOffersARetryThatLoadsThePlans() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later in the test.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Premium premium = openPremium();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("دسترسی به اینترنت", text(sheet.getWindow().getDecorView(), R.id._action_title));

        // Still offline: the retry shows the sheet again.
        sheet.findViewById(R.id._action_ok).performClick();
        // The retry dismisses the sheet and, while still offline, shows a new dialog instance
        // rather than the same one.
        assertFalse(sheet.isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != sheet && again.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        again.findViewById(R.id._action_ok).performClick();
        waitFor(() -> premium.planeRoot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, premium.planeRoot.getVisibility());

        // Cancel on the sheet leaves the screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Called directly while offline so the sheet shows again without a new screen.
        premium.retryConnection();
        ShadowDialog.getLatestDialog().findViewById(R.id._action_cancel).performClick();
        assertTrue(premium.isFinishing());
    }
}
