// Stand-in for Firebase's FirebaseInstanceIdReceiver: hands cloud messages on; this app has no messaging service.
package com.google.firebase.iid;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class FirebaseInstanceIdReceiver extends BroadcastReceiver {
    /** Error code for a message that no service takes. */
    public static final int RESULT_NO_SERVICE = 500;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.w("FirebaseInstanceId", "Message dropped: " + b(context, intent));
    }

    /** A message for a messaging service: none is declared, so it is not handled. */
    public static int b(Context context, Intent intent) {
        Log.w("FirebaseInstanceId", "No messaging service for " + intent.getAction());
        return RESULT_NO_SERVICE;
    }

    /** A wrapped notification intent: its pending intent is sent. */
    public static int c(Intent wrapped) {
        PendingIntent pendingIntent = wrapped.getParcelableExtra("pending_intent");
        if (pendingIntent == null) {
            return RESULT_NO_SERVICE;
        }
        try {
            pendingIntent.send();
            return Activity.RESULT_OK;
        } catch (PendingIntent.CanceledException e) {
            return RESULT_NO_SERVICE;
        }
    }
}
