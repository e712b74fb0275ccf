/*
 * Runs the app's start-up under Robolectric as a user would meet it: Splash on a first launch, the
 * intro pages, the terms screen, the password and suspension branches, and Main's tabs and clock
 * warning. Each test starts a local AppServer on a free port and puts its address in the
 * HttpClient system property; tearDown stops the server and clears the property. Splash finishes
 * its work asynchronously, so tests poll with waitFor, which keeps advancing the main looper until
 * a condition holds or the rounds run out. openIntro and firstLaunch are static so other tests can
 * reach the same state, and firstLaunch also sets both terms flags, without which Main opens
 * Terms.
 */
package krt.invoice.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.database.InvoiceDatabase;

import krt.invoice.maker.Activity.AccessToApp.E403;
import krt.invoice.maker.Activity.SetPassword;
import krt.invoice.maker.Activity.Terms;
import krt.invoice.maker.IntroScreen.IntroActivity;

import http.HttpClient;

import server.AppServer;

/** The start of the app, from a first launch to Main, run as a user would. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Automatic time is on for every test so Main shows no device-date sheet;
        // mainWarnsWhenAutomaticTimeIsOff turns it off to get that sheet.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // start(0) lets the system pick a free port, and the returned port becomes the base URL
        // that HttpClient reads from this property.
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + AppServer.start(0) + "/");
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the property keeps one test's port from reaching the
        // next test.
        AppServer.stop();
        System.clearProperty(HttpClient.SERVER_PROPERTY);
    }

    /**
     * Polls up to 100 rounds, each advancing the main looper's clock by 100 ms and sleeping 20 ms
     * of real time so background work can progress, which is about 10 s of looper time and 2 s of
     * wall time in all. It returns without failing if the condition never holds, so the caller's
     * next assertion is what reports a timeout.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // A last idle runs any main-thread tasks still due, such as a start posted at the moment
        // the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no start is recorded; a returned intent is consumed, so each start is seen
     * by one assertion only.
     */
    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The preferences file that holds the flags these tests set and check, such as ConfirmTerms2,
     * Password and Suspend, stored as strings like TRUE, FALSE or ON rather than booleans.
     */
    SharedPreferences profile() {
        return app.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
    }

    /** A first launch through Splash (with the server stand-in running) and the intro, as far as Main. */
    public static void openIntro() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // setup runs create, start and resume, which begins Splash's first-launch work.
        Robolectric.buildActivity(Splash.class).setup();
        // A one-element array lets the lambda hand back the intent it found, since a lambda may
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The intro is built from the very intent Splash sent, so any extras Splash put in it
        // reach the intro.
        Robolectric.buildActivity(IntroActivity.class, next[0]).setup();
    }

    /** The first launch, with the terms accepted: what Main needs. */
    public static void firstLaunch() throws InterruptedException {
        openIntro();
        // commit, not apply, so both flags are written before the caller builds Main.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserProfile", Context.MODE_PRIVATE).edit()
                .putString("ConfirmTerms", "TRUE").putString("ConfirmTerms2", "TRUE").commit();
    }

    /**
     * A first launch must register one device, seed the database, fill the cache with assets and
     * schedule an alarm before handing over to the intro.
     */
    @Test
    public void firstLaunchSeedsDataRegistersAndOpensIntro() throws Exception {
        Robolectric.buildActivity(Splash.class).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);

        assertEquals(IntroActivity.class.getName(), next[0].getComponent().getClassName());
        // After the first run Splash marks isFirstRunInfo FALSE and sets the status to SILVER.
        assertEquals("FALSE", profile().getString("isFirstRunInfo", null));
        assertEquals("SILVER", profile().getString("UserStatus", null));
        assertEquals(1, AppServer.devices.size());
        // Opening InvoiceDatabase on the same context reads the seeded sample rows: one client,
        // two goods and one invoice.
        SQLiteDatabase db = new InvoiceDatabase(app).getReadableDatabase();
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "Client"));
        assertEquals(2, android.database.DatabaseUtils.queryNumEntries(db, "Goods"));
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "Invoice"));
        // The font and stamp files appear later than the intro start, so the test waits for both;
        // File.length gives 0 for a missing file, so the size checks also catch a missing logo or
        // font.
        waitFor(() -> new File(app.getCacheDir(), "mb.ttf").exists() && new File(app.getCacheDir(), "stamp.png").exists());
        assertTrue(new File(app.getCacheDir(), "logo.png").length() > 0);
        assertTrue(new File(app.getCacheDir(), "mb.ttf").length() > 0);
        // Only the presence of a scheduled alarm is checked, not its time.
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void withoutTheServerTheRetrySheetStaysUntilARetryRegisters() throws Exception {
        // With no server, registration fails and Splash shows a retry sheet instead of moving on.
        AppServer.stop();
        Robolectric.buildActivity(Splash.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertNull(nextStarted());
        // The cancel button is hidden, so retrying is the sheet's only way out.
        assertEquals(View.GONE, sheet.findViewById(R.id._action_cancel).getVisibility());

        // The restarted server listens on a new port, so the property is set again before the
        // retry is clicked.
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + AppServer.start(0) + "/");
        sheet.findViewById(R.id._action_ok).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(IntroActivity.class.getName(), next[0].getComponent().getClassName());
        // A successful retry both starts the intro and dismisses the sheet.
        assertFalse(sheet.isShowing());
    }

    // Left before the failed registration answers: the closing screen shows no retry sheet.
    @Test
    public void aClosingSplashShowsNoRetrySheet() throws Exception {
        AppServer.stop();
        // A socket that is bound but never accepted sends no reply, so the registration request is
        // still unanswered when finish() runs.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
            System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            Robolectric.buildActivity(Splash.class).setup().get().finish();
        }
        // waitFor gives a dialog time to appear; if none does, the loop simply runs out.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Passes when no dialog was ever made or the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void introPagesLeadToMain() throws Exception {
        // Built without an intent, the intro does not depend on Splash here.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.screen_viewpager);
        // Six pages, and merely opening the intro records IntroScreen as TRUE.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("TRUE", profile().getString("IntroScreen", null));

        // Next moves one page, and get started stays invisible away from the last page.
        intro.findViewById(R.id.btn_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.btn_get_started).getVisibility());
        // Skip jumps to the last page, index 5 of six, where get started becomes visible.
        intro.findViewById(R.id.tv_skip).performClick();
        assertEquals(5, pager.getCurrentItem());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btn_get_started).getVisibility());

        intro.findViewById(R.id.btn_get_started).performClick();
        assertEquals(Main.class.getName(), nextStarted().getComponent().getClassName());
        // Get started opens Main and finishes the intro.
        assertTrue(intro.isFinishing());
    }

    @Test
    public void termsMustBeCheckedBeforeSplashLeadsToMain() throws Exception {
        openIntro();
        // With the terms not yet confirmed, Main sends the user to Terms.
        Robolectric.buildActivity(Main.class).setup();
        assertEquals(Terms.class.getName(), nextStarted().getComponent().getClassName());

        Terms terms = Robolectric.buildActivity(Terms.class).setup().get();
        // Confirming while the box is unchecked only shows a toast and starts nothing.
        terms.findViewById(R.id.confirm_terms).performClick();
        assertEquals("ابتدا قوانین را تایید کنید.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        ((CheckBox) terms.findViewById(R.id.checkBox)).setChecked(true);
        terms.findViewById(R.id.confirm_terms).performClick();
        // With the box checked, confirming stores ConfirmTerms2 and sends the user back through
        // Splash.
        assertEquals("TRUE", profile().getString("ConfirmTerms2", null));
        assertEquals(Splash.class.getName(), nextStarted().getComponent().getClassName());

        Robolectric.buildActivity(Splash.class).setup();
        // On a launch that is not the first, Splash hands over after a delay; advancing 2300 ms of
        // looper time lets that hand-off run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertEquals(Main.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPasswordTakesSplashToTheUnlockScreen() throws Exception {
        firstLaunch();
        // Password ON makes the same timed Splash open SetPassword with TASK UNLOCK instead of
        // Main.
        profile().edit().putString("Password", "ON").commit();
        Robolectric.buildActivity(Splash.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        Intent next = nextStarted();
        assertEquals(SetPassword.class.getName(), next.getComponent().getClassName());
        assertEquals("UNLOCK", next.getStringExtra("TASK"));
    }

    @Test
    public void mainCountsTheLoginAndSwitchesTabs() throws Exception {
        firstLaunch();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // A first open of Main counts one login, stored as the string 1.
        assertEquals("1", profile().getString("countLogin", null));
        // The analytics instance here keeps logged events in a list, and the last one must name
        // the Main screen.
        java.util.List<android.os.Bundle> events = FirebaseAnalytics.getInstance(main).events;
        assertEquals("Main", events.get(events.size() - 1).getString(FirebaseAnalytics.Param.SCREEN_NAME));
        assertFalse(main.isFinishing());

        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // Selecting a tab makes its fragment current and visible and hides the others;
        // currentFragment is compared by identity.
        navigation.setSelectedItemId(R.id.st_btn3);
        assertTrue(main.currentFragment == main.fragment3);
        assertEquals(View.VISIBLE, main.fragment3.view.getVisibility());
        assertEquals(View.GONE, main.fragment1.view.getVisibility());
        navigation.setSelectedItemId(R.id.st_btn5);
        assertTrue(main.currentFragment == main.fragment5);
        assertEquals(View.GONE, main.fragment3.view.getVisibility());
    }

    @Test
    public void mainWarnsWhenAutomaticTimeIsOff() throws Exception {
        firstLaunch();
        // Turning automatic time off after firstLaunch makes Main open a sheet, and its title text
        // is checked.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        Robolectric.buildActivity(Main.class).setup();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("تاریخ دستگاه", ((android.widget.TextView) sheet.findViewById(R.id._action_title)).getText().toString());
    }

    @Test
    public void aSuspendedAccountOnlyReachesTheBlockScreen() throws Exception {
        firstLaunch();
        // Suspend TRUE sends Main to E403 with REASON SUSPENDED and finishes Main.
        profile().edit().putString("Suspend", "TRUE").commit();
        Activity main = Robolectric.buildActivity(Main.class).setup().get();
        Intent next = nextStarted();
        assertEquals(E403.class.getName(), next.getComponent().getClassName());
        assertEquals("SUSPENDED", next.getStringExtra("REASON"));
        assertTrue(main.isFinishing());
    }
}
