/*
 * Click handler for the options of a MoreFragment bottom sheet, chosen by the option number fixed
 * at construction. Options 0 to 6 dismiss the sheet and pass one of seven fixed unit names to
 * owner.saveMonetaryUnit. Option 7 toggles the app password: when the stored Password value is
 * "OFF" it opens SetPassword with TASK set to SET and finishes Main.instance, otherwise it
 * switches the password off in the UserProfile preferences. Any other option clears the password
 * keys and then opens SetPassword the same way.
 */
package app.invoice.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import message.MessageHelper;

import java.util.Objects;

import krt.invoice.maker.Activity.SetPassword;
import krt.invoice.maker.Main;
import krt.invoice.maker.R;

public final class SheetOptionClickListener implements View.OnClickListener {
    public final int option;
    public final MoreFragment owner;
    public final dialogs.ActionDialog dialog;

    public SheetOptionClickListener(
            MoreFragment owner,
            dialogs.ActionDialog dialog,
            int option
    ) {
        this.option = option;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (option) {
            case 0:
                dialog.dismiss();
                owner.saveMonetaryUnit("تومان");
                break;
            case 1:
                dialog.dismiss();
                owner.saveMonetaryUnit("ریال");
                break;
            case 2:
                dialog.dismiss();
                owner.saveMonetaryUnit("درهم");
                break;
            case 3:
                dialog.dismiss();
                owner.saveMonetaryUnit("دلار");
                break;
            case 4:
                dialog.dismiss();
                owner.saveMonetaryUnit("یورو");
                break;
            case 5:
                dialog.dismiss();
                owner.saveMonetaryUnit("افغانی");
                break;
            case 6:
                dialog.dismiss();
                owner.saveMonetaryUnit("لیر");
                break;
            case 7:
                dialog.dismiss();
                // A missing Password key gives null, which Objects.equals treats as not "OFF", so
                // that case takes the disabling branch.
                if (Objects.equals(owner.prefs.getString("Password", null), "OFF")) {
                    Intent intent1 = new Intent(owner.getActivity(), SetPassword.class);
                    intent1.putExtra("TASK", "SET");
                    owner.startActivity(intent1);
                    owner.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Main.instance is read after SetPassword has already been started, so a null
                    // there throws with the new activity still launched.
                    Main.instance.finish();
                } else {
                    // owner.prefs is reloaded from UserProfile before editing, so the three keys
                    // always land in that file; apply writes them asynchronously.
                    owner.prefs = owner.getActivity().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = owner.prefs.edit();
                    editor1.putString("Password", "OFF");
                    editor1.putString("PasswordValue", "");
                    editor1.putString("PasswordType", "PIN");
                    editor1.apply();
                    MessageHelper.show(owner.getActivity(), "S", "C", R.drawable.icons8_unlock_125px_1, "رمزعبور نرم افزار غیرفعال شد.");
                }
                break;
            // The three password keys are reset before SetPassword starts, so the stored state is
            // OFF even if SetPassword never saves a new value.
            default:
                dialog.dismiss();
                owner.prefs = owner.getActivity().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = owner.prefs.edit();
                editor.putString("Password", "OFF");
                editor.putString("PasswordValue", "");
                editor.putString("PasswordType", "PIN");
                editor.apply();
                Intent intent = new Intent(owner.getActivity(), SetPassword.class);
                intent.putExtra("TASK", "SET");
                owner.startActivity(intent);
                owner.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Main.instance.finish();
        }
    }
}
