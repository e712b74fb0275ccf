/*
 * Runnable posted to the UI thread that performs one of four screen actions picked by taskId, with
 * target cast to the type that action expects. Task 0 and any value other than 1 and 2 reach an
 * activity through a RequestCallback and call its showNoInternetDialog, task 1 builds an
 * ActionDialog over UpdateUserSubscription, and task 2 moves the splash screen on to Main or to
 * the password unlock screen.
 */
package payment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Objects;

import krt.invoice.maker.Activity.SetPassword;
import krt.invoice.maker.Activity.goPremium.Premium;
import krt.invoice.maker.Activity.goPremium.UpdateUserSubscription;
import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

import app.invoice.listeners.ClickHandler;
import app.invoice.listeners.RequestCallback;

public final class UiTask implements Runnable {

    // region Fields

    public final Object target;
    public final int taskId;

    // endregion

    public UiTask(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                // Task 0 unwraps a Premium and the default a Splash; both pass the same drawable
                // to showNoInternetDialog.
                Premium activity = (Premium)((RequestCallback)this.target).target;

                activity.showNoInternetDialog(
                        activity.getResources().getDrawable(R.drawable.fm_no_wifi_smaller));

                break;
            }

            case 1: {
                UpdateUserSubscription activity = ((SubscriptionCallback)this.target).subscription;
                Drawable drawable = activity.getResources().getDrawable(R.drawable.fm_no_wifi_smaller);

                // The dialog is built from bs_action with fixed escaped texts; only the confirm
                // button is live, since the cancel button is hidden and setCancelable(false)
                // blocks dismissal by Back or outside taps.
                dialogs.ActionDialog dialog = new dialogs.ActionDialog(activity);
                View view = LayoutInflater.from(activity).inflate(R.layout.bs_action, null);
                TextView title = (TextView) view.findViewById(R.id._action_title);
                TextView description = (TextView) view.findViewById(R.id._action_des);
                title.setText("\u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a");
                description.setText("\u0628\u0631\u0627\u06cc \u0627\u0631\u062a\u0642\u0627 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0628\u0647 \u0646\u0633\u062e\u0647 \u0637\u0644\u0627\u06cc\u06cc \u0628\u0627\u06cc\u062f \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0634\u0648\u06cc\u062f\u060c \u062a\u0627 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0644\u0627\u0632\u0645 \u062f\u0631\u06cc\u0627\u0641\u062a \u0634\u0648\u062f.");
                Button okButton = (Button) view.findViewById(R.id._action_ok);
                View cancelButton = (Button) view.findViewById(R.id._action_cancel);
                okButton.setText("\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f");
                // The confirm button gets an arrow drawable on its left and the drawable loaded
                // above on its right.
                okButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources()
                        .getDrawable(R.drawable.fm_left_arrow_smaller), null, drawable, null);
                // ClickHandler code 4 with the activity and dialog handles the confirm click; the
                // cancel listener is attached even though that button is hidden.
                okButton.setOnClickListener(new ClickHandler(activity, 4, dialog));
                cancelButton.setOnClickListener(new DismissListener(dialog, 0));
                cancelButton.setVisibility(View.GONE);
                dialog.setCancelable(false);
                dialog.setContentView(view);
                dialog.show();

                break;
            }

            case 2: {
                Splash activity = (Splash)this.target;

                // A missing Password makes requireNonNull throw, and the catch swallows it along
                // with any other failure, so the splash stays open with no navigation.
                try {
                    String password = Splash.UserProfilePrefs.getString("Password", null);
                    Objects.requireNonNull(password);
                    Intent intent;
                    // Password "OFF" opens Main directly; any other stored value opens SetPassword
                    // with TASK set to UNLOCK.
                    if (password.equals("OFF")) {
                        intent = new Intent(activity, Main.class);
                    } else {
                        intent = new Intent(activity, SetPassword.class);
                        intent.putExtra("TASK", "UNLOCK");
                    }
                    activity.startActivity(intent);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    activity.finish();
                } catch (Exception ignored) {}

                break;
            }

            default: {
                Splash activity = (Splash)((RequestCallback)this.target).target;

                activity.showNoInternetDialog(
                        activity.getResources().getDrawable(R.drawable.fm_no_wifi_smaller));

                break;
            }
        }
    }
}
