/*
 * Handles the two buttons of the star-rating dialog, using the ready and chosenRating values that
 * RatingChangeListener leaves on Main. Kind 0 keeps the dialog open until the rating has changed
 * from its initial value. It then opens the app's store page for more than three stars, and
 * otherwise only shows a message. Any other kind just closes the dialog, and both paths store
 * "UserRated" as "TRUE".
 */
package app.rating;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.Main;
import krt.invoice.maker.R;

import dialogs.ActionDialog;

import message.MessageHelper;

public final class RateClickListener implements View.OnClickListener {
    public final int kind;
    public final Main activity;
    public final ActionDialog dialog;

    public RateClickListener(Main main, ActionDialog actionDialog, int kind) {
        this.kind = kind;
        this.activity = main;
        this.dialog = actionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Main main = this.activity;
        switch (kind) {
            case 0:
                // main.ready stays false until the rating bar moves away from its initial value;
                // until then a prompt is shown and the dialog stays open.
                if (!main.ready) {
                    MessageHelper.show(main, "L", "C", R.drawable.icons8_cancel_125px, "لطفا ابتدا تعداد ستاره ها را مشخص کنید.");
                    return;
                }
                this.dialog.dismiss();
                // The comparison is strict, so 3.0 only shows a message, while 3.5 or 4.0 opens
                // the store page.
                if (main.chosenRating > 3.0f) {
                    try {
                        MessageHelper.show(main, "L", "C", R.drawable.icons8_love_125px, "لطفا متن نظر خود را هم بنویسید.");
                        Intent intent = new Intent(Intent.ACTION_EDIT);
                        intent.setData(Uri.parse("bazaar://details?id=" + main.getPackageName()));
                        intent.setPackage("com.farsitel.bazaar");
                        main.startActivity(intent);
                    } catch (Exception unused) {
                        MessageHelper.show(main, "S", "C", R.drawable.icons8_love_125px, AppValues.error_toast);
                    }
                } else {
                    MessageHelper.show(main, "L", "C", R.drawable.icons8_love_125px, "ممنون از شما نظر شما ثبت شد!");
                }
                Main.userProfilePrefs = main.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = Main.userProfilePrefs.edit();
                edit.putString("UserRated", "TRUE");
                edit.apply();
                return;
            default:
                main.getClass();
                // This branch closes the dialog without checking main.ready and still marks the
                // user as rated.
                this.dialog.dismiss();
                Main.userProfilePrefs = main.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit2 = Main.userProfilePrefs.edit();
                edit2.putString("UserRated", "TRUE");
                edit2.apply();
                return;
        }
    }
}
