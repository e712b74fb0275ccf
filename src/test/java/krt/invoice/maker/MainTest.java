/*
 * Robolectric tests of the prompt sheets that Main shows at launch. Which sheet appears depends on
 * the countLogin counter and on the UserRated, isFormFilled and BackupAlert profile values, or on
 * notifications being disabled. setUp runs Splash once and accepts the terms. launch stores the
 * counter one below the wanted launch, clears started intents and dialogs, builds Main, idles 100
 * ms and returns the latest dialog. Main comes back through a one-element array, so tests get both
 * the activity and its sheet.
 */
package krt.invoice.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import krt.invoice.maker.Helper.AppValues;

/** Main's prompt sheets: rating, user form, backup reminder and the notification permission. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // A later launch: Splash's first run seeded the profile (no server needed offline), the terms were accepted.
        Robolectric.buildActivity(Splash.class).setup();
        profile().edit().putString("ConfirmTerms", "TRUE").putString("ConfirmTerms2", "TRUE").commit();
    }

    SharedPreferences profile() {
        return app.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
    }

    /** Main on the given launch; returns its latest sheet. */
    Dialog launch(Main[] main, int count) {
        // The stored counter is one below the wanted launch number, so Main's own start makes it
        // the count-th launch.
        profile().edit().putString("countLogin", String.valueOf(count - 1)).commit();
        shadowOf(app).clearNextStartedActivities();
        // Dialogs are reset, so a launch that shows no sheet returns null rather than an earlier
        // sheet.
        ShadowDialog.reset();
        main[0] = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ShadowDialog.getLatestDialog();
    }

    static String lastMessage() {
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)).getText().toString();
    }

    @Test
    public void theFourthLaunchAsksForStarsThenACommentOrTheStorePage() {
        Main[] main = new Main[1];
        // The third launch shows no sheet.
        assertEquals(null, launch(main, 3));
        Dialog sheet = launch(main, 4);
        assertTrue(sheet.isShowing());
        RatingBar stars = sheet.findViewById(R.id.ratingBar);
        View comment = sheet.findViewById(R.id.edit_description);
        assertEquals(View.GONE, comment.getVisibility());

        // Pressing OK with no stars shows a message and leaves the sheet open.
        sheet.findViewById(R.id._action_ok).performClick();
        assertEquals("لطفا ابتدا تعداد ستاره ها را مشخص کنید.", lastMessage());
        assertTrue(sheet.isShowing());
        // Two stars reveal the comment field and five hide it again.
        stars.setRating(2);
        assertEquals(View.VISIBLE, comment.getVisibility());
        stars.setRating(5);
        assertEquals(View.GONE, comment.getVisibility());

        // With five stars, OK closes the sheet, opens the app's store page through an ACTION_EDIT
        // intent and marks the user as rated.
        sheet.findViewById(R.id._action_ok).performClick();
        assertFalse(sheet.isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, store.getAction());
        assertEquals("bazaar://details?id=krt.invoice.maker", store.getDataString());
        assertEquals("com.farsitel.bazaar", store.getPackage());
        assertEquals("TRUE", profile().getString("UserRated", null));
    }

    @Test
    public void aLowRatingIsThankedAndKeptInTheApp() {
        Main[] main = new Main[1];
        Dialog sheet = launch(main, 4);
        ((RatingBar) sheet.findViewById(R.id.ratingBar)).setRating(3);
        // Three stars are thanked, no activity is started, and the user still counts as rated.
        sheet.findViewById(R.id._action_ok).performClick();
        assertEquals("ممنون از شما نظر شما ثبت شد!", lastMessage());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals("TRUE", profile().getString("UserRated", null));
    }

    @Test
    public void afterRatingTheSeventhLaunchOffersTheUserForm() {
        // The rating is marked done, so the seventh launch offers the user form instead.
        profile().edit().putString("UserRated", "TRUE").commit();
        Main[] main = new Main[1];
        Dialog sheet = launch(main, 7);
        assertEquals("تجربه کاربری", ((TextView) sheet.findViewById(R.id._action_title)).getText().toString());
        sheet.findViewById(R.id._action_ok).performClick();
        Intent form = shadowOf(app).getNextStartedActivity();
        assertEquals(AppValues.app_form_link, form.getDataString());
        // Opening the form link also stores isFormFilled as TRUE.
        assertEquals("TRUE", profile().getString("isFormFilled", null));
    }

    @Test
    public void theBackupReminderOpensTheMoreTabOrWaitsFourHours() {
        // Rating and form are done, and BackupAlert is set 1 ms in the past, so the reminder is
        // due.
        profile().edit().putString("UserRated", "TRUE").putString("isFormFilled", "TRUE")
                .putString("BackupAlert", String.valueOf(System.currentTimeMillis() - 1)).commit();
        Main[] main = new Main[1];
        Dialog sheet = launch(main, 9);
        assertEquals("یادآوری پشتیبانی گیری", ((TextView) sheet.findViewById(R.id._action_title)).getText().toString());
        sheet.findViewById(R.id._action_ok).performClick();
        // OK switches Main to fragment5 and makes its view visible.
        assertTrue(main[0].currentFragment == main[0].fragment5);
        assertEquals(View.VISIBLE, main[0].fragment5.rootView.getVisibility());
        long next = Long.parseLong(profile().getString("BackupAlert", null)) - System.currentTimeMillis();
        // OK moves the next reminder about 34 hours ahead. The value is written before it is read
        // here, so it falls at most 34 h and more than 33 h from now.
        assertTrue(next > 33 * 3600_000L && next <= 34 * 3600_000L);

        // Not due yet: no reminder.
        assertEquals(null, launch(main, 10));
        // The reminder is made due again for the eleventh launch.
        profile().edit().putString("BackupAlert", String.valueOf(System.currentTimeMillis() - 1)).commit();
        sheet = launch(main, 11);
        // Cancel postpones the reminder by about 4 hours instead.
        sheet.findViewById(R.id._action_cancel).performClick();
        next = Long.parseLong(profile().getString("BackupAlert", null)) - System.currentTimeMillis();
        assertTrue(next > 3 * 3600_000L && next <= 4 * 3600_000L);
    }

    @Test
    public void withNotificationsOffTheSheetAsksForThePermissionInsteadOfTheRating() {
        // Notifications are switched off in the shadow NotificationManager before Main starts.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Main[] main = new Main[1];
        Dialog sheet = launch(main, 4);
        assertEquals("نوتیفیکیشن", ((TextView) sheet.findViewById(R.id._action_title)).getText().toString());
        // OK closes the sheet and requests POST_NOTIFICATIONS with request code 123. UserRated is
        // stored as FALSE, so the rating is still pending.
        sheet.findViewById(R.id._action_ok).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main[0]).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(123, shadowOf(main[0]).getLastRequestedPermission().requestCode);
        assertEquals("FALSE", profile().getString("UserRated", null));
    }
}
