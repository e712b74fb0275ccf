/*
 * Robolectric tests of the app's notifications. Splash schedules a repeating RTC_WAKEUP alarm
 * every 6 hours, and when its PendingIntent is sent, exactly one reminder is posted with one of
 * six title and content string pairs. QbIntentService, once started, posts an "App test"
 * notification. assertOpensSplash holds the checks both share: auto-cancel, a tap that opens
 * Splash with CLEAR_TOP, and the high-importance channel "4388".
 */
package krt.invoice.maker.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

/** The 6-hourly reminder that Splash arms, and the service's test notification. */
@RunWith(RobolectricTestRunner.class)
public class QbReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void assertOpensSplash(Notification notification) {
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // getSavedIntent gives back the Intent wrapped by the notification's PendingIntent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), tap.getComponent().getClassName());
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("4388").getImportance());
    }

    @Test
    public void theAlarmSplashArmsPostsOneOfTheSixReminders() throws Exception {
        Robolectric.buildActivity(Splash.class).setup();
        // The first scheduled alarm is taken as the one Splash set up.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(6 * AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());

        // Sending the PendingIntent delivers the broadcast, and idling runs the receiver on the
        // main looper.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification reminder = posted.get(0);
        String title = String.valueOf(reminder.extras.getCharSequence(Notification.EXTRA_TITLE));
        List<String> titles = Arrays.asList(app.getString(R.string.notifi_title_1), app.getString(R.string.notifi_title_2),
                app.getString(R.string.notifi_title_3), app.getString(R.string.notifi_title_4),
                app.getString(R.string.notifi_title_5), app.getString(R.string.notifi_title_6));
        // The title's index picks the expected text, so a title must come with its own content.
        int picked = titles.indexOf(title);
        assertTrue(title, picked >= 0);
        int[] contents = {R.string.notifi_content_1, R.string.notifi_content_2, R.string.notifi_content_3,
                R.string.notifi_content_4, R.string.notifi_content_5, R.string.notifi_content_6};
        assertEquals(app.getString(contents[picked]), String.valueOf(reminder.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertOpensSplash(reminder);
    }

    @Test
    public void theServiceWhenStartedPostsItsTestNotification() throws Exception {
        // The service handles the intent on its own worker thread, so the notification may arrive
        // only after startCommand returns.
        Robolectric.buildIntentService(QbIntentService.class, new Intent(app, QbIntentService.class)).create().startCommand(0, 1);
        // The loop polls up to 100 times 20 ms, about 2 s, stopping as soon as a notification
        // exists.
        for (int i = 0; i < 100 && shadowOf(notifications).size() == 0; i++) {
            Thread.sleep(20);
        }
        Notification test = shadowOf(notifications).getNotification(0);
        assertEquals("App test", String.valueOf(test.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertOpensSplash(test);
    }
}
