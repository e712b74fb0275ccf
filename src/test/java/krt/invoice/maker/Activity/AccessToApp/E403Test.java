/*
 * Tests that Main sends the app to the E403 block screen for each cause it detects: a changed
 * profile flag, an emulator fingerprint, test-keys in the build tags, and a deactivated state in
 * the server's app info. Each test starts a local AppServer, points HttpClient at it through a
 * system property, and goes through the first launch. Causes that suspend the device also set
 * Suspend in the profile and report the device id and reason to the server, whose suspended map
 * the tests poll. The static helpers are shared with UpdateAppTest.
 */
package krt.invoice.maker.Activity.AccessToApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static krt.invoice.maker.StartTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import krt.invoice.maker.Main;
import krt.invoice.maker.R;

import krt.invoice.maker.StartTest;

import http.HttpClient;

import server.AppServer;

/** The block screen, reached from Main for each reason the app finds, its report to the server and its close. */
@RunWith(RobolectricTestRunner.class)
public class E403Test {
    /**
     * Static so UpdateAppTest can reuse it; set by firstLaunch.
     */
    static Application app;

    @Before
    public void setUp() throws Exception {
        firstLaunch();
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the property keeps a later test from reaching a closed
        // port.
        AppServer.stop();
        System.clearProperty(HttpClient.SERVER_PROPERTY);
    }

    /** The first launch through Splash and the intro with the server stand-in, the terms accepted. */
    static void firstLaunch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Automatic time is turned on before the launch.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // Port 0 lets the server choose a free port; start returns that port for the URL.
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + AppServer.start(0) + "/");
        // The map is static, so reports from earlier tests are cleared before this launch.
        AppServer.suspended.clear();
        StartTest.firstLaunch();
        // Drops activities started during the launch, so blockedMain sees only what Main starts.
        shadowOf(app).clearNextStartedActivities();
    }

    static SharedPreferences profile() {
        return app.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
    }

    /** Opens Main and follows it to the block screen it starts. */
    static E403 blockedMain() throws InterruptedException {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Intent[] next = new Intent[1];
        // Main may start the block screen after setup returns, so the started activity is polled
        // for rather than read at once.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(E403.class.getName(), next[0].getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The block screen is built from the very intent Main sent, so it sees the REASON extra.
        return Robolectric.buildActivity(E403.class, next[0]).setup().get();
    }

    static String reason(E403 screen) {
        return ((TextView) screen.findViewById(R.id.xdes)).getText().toString();
    }

    @Test
    public void aTamperedProfileBlocksSuspendsReportsAndTheCloseButtonLeaves() throws Exception {
        // Setting xPremium directly in the profile is what the app reports as changed code.
        profile().edit().putBoolean("xPremium", true).commit();
        E403 screen = blockedMain();
        assertEquals("CODE_CHANGE", screen.getIntent().getStringExtra("REASON"));
        assertTrue(reason(screen).startsWith("بخشی از کدهای نرم افزار تغییر کرده است"));
        assertEquals("TRUE", profile().getString("Suspend", null));
        // The report reaches the server asynchronously, so the test waits for it; the map is keyed
        // by the device id stored in the profile.
        waitFor(() -> !AppServer.suspended.isEmpty());
        assertEquals("CODE_CHANGE", AppServer.suspended.get(profile().getString("UserDeviceID", null)));

        screen.findViewById(R.id.xfinish).performClick();
        assertTrue(screen.isFinishing());
        // From now on Main only reaches the block screen, for the suspension.
        profile().edit().putBoolean("xPremium", false).commit();
        assertEquals("SUSPENDED", blockedMain().getIntent().getStringExtra("REASON"));
    }

    @Test
    public void anEmulatorIsTurnedAwayAndARootedDeviceIsSuspended() throws Exception {
        // An emulator-like fingerprint is refused without suspending the device.
        ShadowBuild.setFingerprint("generic/sdk/emulator:15");
        E403 screen = blockedMain();
        assertEquals("AVD", screen.getIntent().getStringExtra("REASON"));
        assertTrue(reason(screen).startsWith("این یک دستگاه واقعی نیست"));
        assertFalse("TRUE".equals(profile().getString("Suspend", null)));

        // The fingerprint is set back, so only the test-keys tag marks the device this time.
        ShadowBuild.setFingerprint("robolectric");
        ShadowBuild.setTags("release-keys,test-keys");
        screen = blockedMain();
        assertEquals("ROOT", screen.getIntent().getStringExtra("REASON"));
        assertTrue(reason(screen).startsWith("امکان استفاده از نرم افزار در دستگاه های روت شده"));
        // A rooted device, unlike an emulator, is suspended locally and reported.
        assertEquals("TRUE", profile().getString("Suspend", null));
        waitFor(() -> !AppServer.suspended.isEmpty());
        assertEquals("ROOT", AppServer.suspended.get(profile().getString("UserDeviceID", null)));
    }

    @Test
    public void aDeactivatedServiceBlocksMainUntilItReturns() throws Exception {
        // Editing the server's static app info makes the next state check read DEACTIVE.
        AppServer.appInfo = AppServer.appInfo.replace("state=ACTIVE", "state=DEACTIVE");
        E403 screen = blockedMain();
        assertEquals("DEACTIVE", screen.getIntent().getStringExtra("REASON"));
        assertTrue(reason(screen).startsWith("نرم افزار به مدت کوتاهی"));
        // A deactivated service stores no suspension.
        assertFalse("TRUE".equals(profile().getString("Suspend", null)));

        // The not-found screen shows the same page without a reason.
        E404 notFound = Robolectric.buildActivity(E404.class).setup().get();
        // Opened with no intent extras, the not-found screen leaves the description empty.
        assertEquals("", ((TextView) notFound.findViewById(R.id.xdes)).getText().toString());
    }
}
