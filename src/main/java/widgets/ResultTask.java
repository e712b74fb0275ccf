/*
 * Delivers one server reply, chosen by kind, to the screen that sent the request, reaching that
 * screen through a field of the owner object. Kinds 17 and 20 parse the body into a map with
 * appInfo. Kind 18 reads the body as a plan code, and kind 22 ignores the body. Each case casts
 * owner to a different callback type, so an owner that doesn't match its kind throws
 * ClassCastException.
 */
package widgets;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.invoice.listeners.RequestCallback;
import app.rating.RatingMessageCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import krt.invoice.maker.Activity.AccessToApp.E403;
import krt.invoice.maker.Activity.AccessToApp.UpdateApp;
import krt.invoice.maker.Activity.goPremium.Premium;
import krt.invoice.maker.Activity.goPremium.UpdateUserSubscription;
import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

import message.MessageHelper;

import payment.SubscriptionCallback;

/**
 * Runs a server reply on the UI thread; kind selects the screen that asked. App info replies are
 * "key=value" lines (README, "The app's server").
 * 17: Premium shows the plans; 18: the server confirmed the purchase, the account turns GOLD;
 * 20: Main checks the app's state and version; 22: the first-run registration was accepted.
 */
public final class ResultTask implements Runnable {
    /**
     * The callback object that made the request; its type depends on kind.
     */
    public final Object owner;
    public final int kind;
    public final String body;

    public ResultTask(Object owner, int kind, String body) {
        this.owner = owner;
        this.kind = kind;
        this.body = body;
    }

    /**
     * Splits the body into lines and keeps each key=value pair with key and value trimmed. A line
     * with no '=' or with '=' at index 0 is skipped, and a later duplicate key overwrites the
     * earlier one. Example: " users = 42 " gives key users and value 42, and "a=b=c" gives key a
     * and value b=c.
     */
    public final Map<String, String> appInfo() {
        Map<String, String> values = new HashMap<>();
        for (String line : body.split("\n")) {
            int split = line.indexOf('=');
            if (split > 0) {
                values.put(line.substring(0, split).trim(), line.substring(split + 1).trim());
            }
        }
        return values;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 17: {
                Premium premium = (Premium) ((RequestCallback) owner).target;
                Map<String, String> info = appInfo();
                Premium.applyPlans(premium, info.get("plan_3month"), info.get("plan_6month"), info.get("plan_12month"));
                // String.valueOf turns a missing users key into the text "null" rather than a null
                // reference.
                premium.userNumber = String.valueOf(info.get("users"));
                premium.planeRoot.setVisibility(View.VISIBLE);
                return;
            }
            case 18: {
                UpdateUserSubscription subscription = ((SubscriptionCallback) owner).subscription;
                Calendar expire = Calendar.getInstance();
                // Body "1" gives 3 months, "2" gives 6, and any other body gives 12. For example,
                // "2" sets the expiry six months from now.
                expire.add(Calendar.MONTH, body.equals("1") ? 3 : body.equals("2") ? 6 : 12);
                SharedPreferences.Editor editor = subscription.prefs.edit();
                editor.putString("UserStatus", "GOLD");
                // The US locale keeps the stored digits ASCII whatever the device language is.
                editor.putString("ExpireDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(expire.getTime()));
                editor.apply();
                MessageHelper.show(subscription, "L", "C", R.drawable.icons8_ok_125px, "حساب کاربری شما طلایی شد.");
                // Starts Splash in a new task that replaces the whole back stack, then closes the
                // purchase screen.
                Intent restart = new Intent(subscription, Splash.class);
                restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                subscription.startActivity(restart);
                subscription.finish();
                return;
            }
            case 20: {
                Activity main = ((RatingMessageCallback) owner).activity;
                Map<String, String> info = appInfo();
                // Deactivation takes precedence over the version check. The version test runs only
                // when the reply has a version key, and any difference, older or newer, opens the
                // update screen.
                if ("DEACTIVE".equals(info.get("state"))) {
                    main.startActivity(new Intent(main, E403.class).putExtra("REASON", "DEACTIVE"));
                    main.finish();
                } else if (info.containsKey("version") && !AppValues.app_version.equals(info.get("version"))) {
                    Intent update = new Intent(main, UpdateApp.class);
                    update.putExtra("TYPE", info.get("update_type"));
                    update.putExtra("LINK", info.get("update_link"));
                    main.startActivity(update);
                }
                return;
            }
            case 22: {
                Splash splash = (Splash) ((RequestCallback) owner).target;
                SharedPreferences.Editor editor = Splash.UserProfilePrefs.edit();
                // The first-run flag is written before moving on, so this step isn't repeated.
                editor.putString("isFirstRunInfo", "FALSE");
                editor.apply();
                splash.openNextScreen();
                return;
            }
            // Unknown kinds do nothing.
            default:
                return;
        }
    }
}
