// Stand-in for AndroidX core NotificationManagerCompat.areNotificationsEnabled.
package support;

import android.app.NotificationManager;

/**
 * Platform call only; AndroidX also handles releases before API 24.
 */
public final class NotificationSettings {

    private NotificationSettings() {
    }

    public static boolean areNotificationsEnabled(NotificationManager notificationManager) {
        return notificationManager.areNotificationsEnabled();
    }
}
