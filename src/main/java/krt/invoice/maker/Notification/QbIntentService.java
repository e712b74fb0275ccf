/*
 * Posts a fixed test notification each time an intent is handled. It sets up the high-importance
 * channel "4388", builds a notification that opens Splash when tapped, and shows it under id 0.
 * QbReceiver uses the same channel id and notification id, so the two share channel settings and
 * each post replaces whichever notification was shown last.
 */
package krt.invoice.maker.Notification;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import compat.BigTextStyle;
import compat.NotificationBuilder;

import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

public class QbIntentService extends IntentService {

    //-------- Methods --------//

    public QbIntentService() {
        super("QbIntentService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        PendingIntent contentIntent;
        String CHANNEL_ID = "4388";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //Create a Notification channel
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "KUIT", NotificationManager.IMPORTANCE_HIGH);
        // Configure the notification channel.
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);

        mChannel.enableVibration(true);
        // The pattern alternates off and on durations in milliseconds, starting with a 100 ms wait
        // before the first 200 ms buzz.
        mChannel.setVibrationPattern(new long[]{
                100, 200, 300, 400, 500, 400, 300, 200, 400});

        // Creating a channel whose id already exists does not change its importance, so edits to
        // these settings do not reach users who already have the channel.
        notificationManager.createNotificationChannel(mChannel);

        //Open the App when Notification is clicked
        Intent intent1 = new Intent(this, Splash.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TOP closes any activities above an existing Splash in its task. ONE_SHOT lets this
        // PendingIntent fire only once.
        contentIntent = PendingIntent.getActivity(this, 0, intent1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        //Default notification sound
        Uri notiSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        //NOTIFICATION create
        NotificationBuilder notiBuilder = new NotificationBuilder(QbIntentService.this, CHANNEL_ID);
        notiBuilder.notification.icon = R.drawable.icons8_notification_125px;
        notiBuilder.contentTitle = NotificationBuilder.limitLength("App test");
        notiBuilder.contentText = NotificationBuilder.limitLength("App testApp testApp testApp testApp test");
        BigTextStyle style = new BigTextStyle();
        style.bigText = NotificationBuilder.limitLength("App test App testApp testApp testApp test");
        notiBuilder.setStyle(style);
        // Auto-cancel removes the notification once it is tapped.
        notiBuilder.setAutoCancel(true);
        notiBuilder.setSound(notiSound);
        notiBuilder.contentIntent = contentIntent;
        notificationManager.notify(0, notiBuilder.build());
    }
}
