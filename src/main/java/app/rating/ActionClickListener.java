/*
 * Handles taps on an action dialog: the kind picked at construction chooses between two branches,
 * and the action string chooses what each branch does. Every tap dismisses the dialog first, then
 * writes to the "UserProfile" preferences: a "TRUE" flag for the rating and form actions, or a
 * future reminder time for the backup action. Only kind 0 also carries out the action: it requests
 * the notification permission, opens the form link, opens the app's store page, or switches the
 * bottom navigation to the fifth fragment. Other kinds only store the preference, and an action
 * that matches none of the four only closes the dialog.
 */
package app.rating;

import helpers.PermissionHelper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import fragments.FragmentController;
import fragments.TransactionRecord;

import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.Main;
import krt.invoice.maker.R;

import dialogs.ActionDialog;

import message.MessageHelper;

import app.invoice.ui.MoreFragment;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 selects the branch that performs the action; any other value selects the branch that only
     * records the answer.
     */
    public final int kind;
    public final Main activity;
    public final ActionDialog dialog;
    /**
     * Compared with equals against "NOTIFICATION", "FORM", "RATE" and "BACKUP-ALERT", so it must
     * not be null, and a string that differs in case matches none of them.
     */
    public final String action;

    public ActionClickListener(Main main, ActionDialog actionDialog, String action, int kind) {
        this.kind = kind;
        this.activity = main;
        this.dialog = actionDialog;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActionDialog actionDialog = this.dialog;
        Main main = this.activity;
        switch (kind) {
            case 0:
                main.getClass();
                // The dialog is dismissed before any action runs, so it closes even when the
                // action later throws or is ignored.
                actionDialog.dismiss();
                if (action.equals("NOTIFICATION")) {
                    try {
                        // The notification runtime permission exists only from API 33, so older
                        // devices skip the request, and any exception from the request is
                        // swallowed.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            PermissionHelper.requestPermissions(main, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 123);
                            return;
                        }
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                if (action.equals("FORM")) {
                    // There is no try here, so if no app can open the link, startActivity throws
                    // and the "isFormFilled" flag is not written.
                    main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppValues.app_form_link)));
                    // Main.userProfilePrefs is a static field that is reassigned on each use, so
                    // other code reading it sees the same "UserProfile" file.
                    Main.userProfilePrefs = main.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = Main.userProfilePrefs.edit();
                    edit.putString("isFormFilled", "TRUE");
                    edit.apply();
                    return;
                }
                if (action.equals("RATE")) {
                    try {
                        // The success message is shown before the store intent starts. If no
                        // installed app handles the package-restricted intent, startActivity
                        // throws and the error message follows.
                        MessageHelper.show(main, "L", "C", R.drawable.icons8_5_star_hotel_125px_1, AppValues.success_toast);
                        Intent intent = new Intent(Intent.ACTION_EDIT);
                        intent.setData(Uri.parse("bazaar://details?id=" + main.getPackageName()));
                        intent.setPackage("com.farsitel.bazaar");
                        main.startActivity(intent);
                    } catch (Exception unused2) {
                        MessageHelper.show(main, "S", "C", R.drawable.icons8_5_star_hotel_125px_1, AppValues.error_toast);
                    }
                    // This is outside the try, so "UserRated" becomes "TRUE" even when opening the
                    // store failed.
                    Main.userProfilePrefs = main.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit2 = Main.userProfilePrefs.edit();
                    edit2.putString("UserRated", "TRUE");
                    edit2.apply();
                    return;
                }
                if (action.equals("BACKUP-ALERT")) {
                    try {
                        // The reminder time is stored as a millisecond timestamp written as a
                        // string, so readers must parse it before comparing it with the clock.
                        Main.userProfilePrefs = main.getApplicationContext().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit3 = Main.userProfilePrefs.edit();
                        // Remind again in 34 hours
                        edit3.putString("BackupAlert", String.valueOf(System.currentTimeMillis() + 122400000));
                        edit3.apply();
                        FragmentController fragmentManager = main.fragmentManager;
                        fragmentManager.getClass();
                        // The current fragment is hidden and the fifth one is shown.
                        // currentFragment and the selected menu item are then updated so later tab
                        // switches hide the right fragment.
                        TransactionRecord fragmentTransaction = new TransactionRecord(fragmentManager);
                        fragmentTransaction.hide(main.currentFragment);
                        MoreFragment moreFragment = main.fragment5;
                        fragmentTransaction.show(moreFragment);
                        fragmentTransaction.commit(false);
                        main.currentFragment = moreFragment;
                        main.bottomNavigation.setSelectedItemId(R.id.st_btn5);
                        return;
                    } catch (Exception unused3) {
                        // An exception anywhere in this block is swallowed, so the reminder time
                        // may already be saved while the tab stays unchanged.
                        return;
                    }
                }
                return;
            default:
                main.getClass();
                // Non-zero kinds only record the answer. They mark rating and form as done, and
                // they delay the backup reminder by less than kind 0 does.
                actionDialog.dismiss();
                if (action.equals("RATE")) {
                    Main.userProfilePrefs = main.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit4 = Main.userProfilePrefs.edit();
                    edit4.putString("UserRated", "TRUE");
                    edit4.apply();
                    return;
                }
                if (action.equals("FORM")) {
                    Main.userProfilePrefs = main.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit5 = Main.userProfilePrefs.edit();
                    edit5.putString("isFormFilled", "TRUE");
                    edit5.apply();
                    return;
                }
                if (action.equals("BACKUP-ALERT")) {
                    Main.userProfilePrefs = main.getApplicationContext().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit6 = Main.userProfilePrefs.edit();
                    // Remind again in 4 hours
                    edit6.putString("BackupAlert", String.valueOf(System.currentTimeMillis() + 14400000));
                    edit6.apply();
                    return;
                }
                return;
        }
    }
}
