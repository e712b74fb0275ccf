// Stand-in for AndroidX core NotificationManagerCompat (from(context)).
package support;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Only keeps the system NotificationManager.
 */
public class NotificationHelper {
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
