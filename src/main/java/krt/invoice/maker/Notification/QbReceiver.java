/*
 * Shows one of six randomly chosen notifications each time a broadcast arrives. It sets up the
 * same channel "4388" as QbIntentService, then picks a title and content string pair. The
 * notification is posted under id 0 and opens Splash when tapped, so each broadcast replaces the
 * previous notification instead of stacking.
 */
package krt.invoice.maker.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import compat.BigTextStyle;
import compat.NotificationBuilder;

import java.util.Random;

import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

public class QbReceiver extends BroadcastReceiver {

    //Instance Variables
    public String title = "";
    public String content = "";

    //-------- Methods --------//

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        PendingIntent contentIntent;
        String CHANNEL_ID = "4388";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

       //Create a Notification channel
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "KUIT", NotificationManager.IMPORTANCE_HIGH);
        // Configure the notification channel.
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);

        mChannel.enableVibration(true);
        mChannel.setVibrationPattern(new long[]{
                100, 200, 300, 400, 500, 400, 300, 200, 400});

        // Re-creating an existing channel keeps its importance, so only the first call's settings
        // take effect on a given device.
        notificationManager.createNotificationChannel(mChannel);

        //Open the App when Notification is clicked
        Intent intent1 = new Intent(context, Splash.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //Various Notifications that will be displayed
        Random rand = new Random();
        // nextInt(6) yields 0 to 5 with equal chance. Values 0 to 4 map to pairs 1 to 5, and 5
        // falls through to the else branch for pair 6; for example, a draw of 3 selects title 4
        // and content 4.
        int notiNum = rand.nextInt(6);
        if(notiNum == 0) {
            title = context.getString(R.string.notifi_title_1);
            content = context.getString(R.string.notifi_content_1);
        } else if(notiNum == 1) {
            title = context.getString(R.string.notifi_title_2);
            content = context.getString(R.string.notifi_content_2);
        } else if(notiNum == 2) {
            title = context.getString(R.string.notifi_title_3);
            content = context.getString(R.string.notifi_content_3);
        } else if(notiNum == 3) {
            title = context.getString(R.string.notifi_title_4);
            content = context.getString(R.string.notifi_content_4);
        } else if(notiNum == 4) {
            title = context.getString(R.string.notifi_title_5);
            content = context.getString(R.string.notifi_content_5);
        } else{
            title = context.getString(R.string.notifi_title_6);
            content = context.getString(R.string.notifi_content_6);
        }

        //PendingIntent
        contentIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
        //Notification sound (Default Notification Sound)
        Uri notiSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        //NOTIFICATION create
        NotificationBuilder notiBuilder = new NotificationBuilder(context, CHANNEL_ID);
        notiBuilder.notification.icon = R.drawable.icons8_notification_125px;
        notiBuilder.contentTitle = NotificationBuilder.limitLength(title);
        notiBuilder.contentText = NotificationBuilder.limitLength(content);
        BigTextStyle style = new BigTextStyle();
        // The same content string fills both the collapsed text and the expanded big-text view.
        style.bigText = NotificationBuilder.limitLength(content);
        notiBuilder.setStyle(style);
        // Auto-cancel dismisses the notification when the user taps it.
        notiBuilder.setAutoCancel(true);
        notiBuilder.setSound(notiSound);
        notiBuilder.contentIntent = contentIntent;
        notificationManager.notify(0 , notiBuilder.build());
    }
}
