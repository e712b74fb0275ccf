/*
 * Hosts the invoice app's main screen. onCreate leaves early for the terms screen or a
 * suspended-account screen when stored flags require it, and it starts a blocking screen when
 * startSecurity flags the device. It then builds a bottom navigation bar over five fragments,
 * counts the launch and may show one bottom-sheet prompt. All state moves through the shared
 * "UserProfile" preferences, which onCreate reads and increments and onResume partly resets. Each
 * prompt's buttons hand off to listener classes that receive this activity, the dialog and a type
 * or button index. onResume also posts a token to a remote AppInfo.php endpoint whenever the
 * network is up.
 */
package krt.invoice.maker;

import support.NotificationHelper;
import support.NotificationSettings;
import helpers.PrefUtil;

import connectivity.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Keep;

import krt.invoice.maker.Fragment.FM1;
import krt.invoice.maker.Fragment.FM3;

import app.invoice.ui.ItemListFragment;
import app.invoice.ui.MoreFragment;
import app.invoice.ui.StatusListFragment;

import app.rating.ActionClickListener;
import app.rating.RateClickListener;
import app.rating.RatingChangeListener;
import app.rating.RatingMessageCallback;

import fragments.BaseFragment;
import fragments.FragmentController;
import fragments.TransactionRecord;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import http.HttpClient;
import http.HttpRequest;

import http.multipart.RequestParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Objects;

import krt.invoice.maker.Activity.AccessToApp.E403;
import krt.invoice.maker.Activity.Terms;
import krt.invoice.maker.Helper.AppValues;

import dialogs.ActionDialog;

import scroll.ScrollListener;

import security.KeyConverter;

public class Main extends BaseActivity {

    public BottomNavigationView bottomNavigation;
    /**
     * The five tab fragments are created with the activity. onCreate adds all of them to one
     * container and leaves only fragment1 unhidden.
     */
    public final FM1 fragment1 = new FM1();
    public final ItemListFragment fragment2 = new ItemListFragment();
    public final FM3 fragment3 = new FM3();
    public final StatusListFragment fragment4 = new StatusListFragment();
    public final MoreFragment fragment5 = new MoreFragment();
    public final FragmentController fragmentManager = getFragmentController();
    /**
     * Starts as fragment1 because that is the only fragment onCreate leaves visible.
     */
    public BaseFragment currentFragment = fragment1;
    /**
     * Static, so it outlives this instance. Both onCreate and onResume point it at the same
     * "UserProfile" file.
     */
    public static SharedPreferences userProfilePrefs;
    public boolean ready = false;
    /**
     * Set to the most recently created activity in onCreate and never cleared here.
     */
    public static Main instance;

    /**
     * Written only by startSecurity. Each failing check overwrites it, so it holds the cause from
     * the last failing check, and onCreate passes it as the REASON extra.
     */
    public String exitReason;
    public float chosenRating = 3;
    /**
     * Set when the notification sheet is shown, so the rating, form and backup prompts are skipped
     * on that launch.
     */
    public boolean notificationShown = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the PrefUtil checks and startSecurity, because both read this static
        // field.
        userProfilePrefs = this.getApplicationContext().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        instance = this;

        // When PrefUtil matches either terms flag against "FALSE", Terms opens and this activity
        // finishes before any analytics, layout or prompt work.
        if (PrefUtil.prefEquals(userProfilePrefs, "ConfirmTerms", null, "FALSE")){
            startActivity(new Intent(this.getApplicationContext(), Terms.class));
            finish();
            return;
        }

        if(PrefUtil.prefEquals(userProfilePrefs, "ConfirmTerms2", null, "FALSE")) {
            startActivity(new Intent(this.getApplicationContext(), Terms.class));
            finish();
            return;
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The bundle carries the screen name and class parameters and is handed to the analytics
        // instance.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Main");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Main Class");
        mFirebaseAnalytics.a(bundle);

        // A suspended profile opens E403 with REASON "SUSPENDED" and returns. This check comes
        // after the analytics step, so suspended launches still pass through it.
        if (PrefUtil.prefEquals(userProfilePrefs, "Suspend", null, "TRUE")) {
            Intent intent = new Intent(this.getApplicationContext(), E403.class);
            intent.putExtra("REASON", "SUSPENDED");
            startActivity(intent);
            finish();
            return;
        }

        // AppValues.app_sec decides whether any check runs. When the checks flag, E403 receives
        // the cause from exitReason. This branch has no return, so the layout and prompts below
        // still run on this instance.
        if (startSecurity(AppValues.app_sec)) {
            Intent intent = new Intent(Main.this, E403.class);
            intent.putExtra("REASON", exitReason);
            startActivity(intent);
            finish();
        }

        /*      begin to open MAIN    */
        setContentView(R.layout.activity_main);
        // The listener is attached before st_btn1 is selected, so that first selection also goes
        // through navigationListener.
        bottomNavigation = findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        bottomNavigation.setSelectedItemId(R.id.st_btn1);

        /*     Add Fragments to FrameLayout        */
        TransactionRecord ft0 = new TransactionRecord(fragmentManager);

        // Fragments are added in reverse tab order, each in its own transaction committed with
        // false. Each of the first four is hidden right after it is added, so only fragment1
        // shows, which matches currentFragment. Tags "5" to "1" follow the field numbers.
        ft0.add(R.id.frame_container, fragment5, "5", 1);
        ft0.hide(fragment5);
        ft0.commit(false);

        TransactionRecord ft1 = new TransactionRecord(fragmentManager);
        ft1.add(R.id.frame_container, fragment4, "4", 1);
        ft1.hide(fragment4);
        ft1.commit(false);

        TransactionRecord ft2 = new TransactionRecord(fragmentManager);
        ft2.add(R.id.frame_container, fragment3, "3", 1);
        ft2.hide(fragment3);
        ft2.commit(false);

        TransactionRecord ft3 = new TransactionRecord(fragmentManager);
        ft3.add(R.id.frame_container, fragment2, "2", 1);
        ft3.hide(fragment2);
        ft3.commit(false);

        TransactionRecord ft4 = new TransactionRecord(fragmentManager);
        ft4.add(R.id.frame_container, fragment1, "1", 1);
        ft4.commit(false);
        //  close to add Fragment to FrameLayout

        userProfilePrefs = this.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        // countLogin is stored as a string. requireNonNull throws if it was never written, so a
        // value must exist before a launch reaches this point. Example: "3" is parsed,
        // pre-incremented to 4 and written back as "4".
        SharedPreferences.Editor editor = userProfilePrefs.edit();
        String countLogin = userProfilePrefs.getString("countLogin", null);
        Objects.requireNonNull(countLogin);
        Integer x = Integer.parseInt(countLogin);
        editor.putString("countLogin", String.valueOf(++x));
        // apply updates the in-memory preferences at once, so countLogin1 below already reads the
        // incremented value.
        editor.apply();

        String isFormFilled = userProfilePrefs.getString("isFormFilled", null);
        String userRated = userProfilePrefs.getString("UserRated", null);
        String countLogin1 = userProfilePrefs.getString("countLogin", null);

        // Only one sheet can appear per launch while the time setting stays the same. This one
        // needs automatic time off, and every later sheet needs it on. The later sheets also need
        // no notification sheet, and the rating, form and backup sheets require different
        // UserRated and isFormFilled values.
        if(!isAutoTimeEnabled()) {
                showActionSheet(
                        "DATE",
                        "\u062a\u0627\u0631\u06cc\u062e \u062f\u0633\u062a\u06af\u0627\u0647",
                        "\u0645\u062a\u0648\u062c\u0647 \u0634\u062f\u0645 \u062a\u0646\u0638\u06cc\u0645 \u0645\u06cc\u06a9\u0646\u0645",
                        getResources().getDrawable(R.drawable.fm_date_smaller_nobg),
                        "\u062a\u0646\u0638\u06cc\u0645 \u062e\u0648\u062f\u06a9\u0627\u0631 \u062a\u0627\u0631\u06cc\u062e \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u0627\u0633\u062a \u062f\u0631\u0635\u0648\u0631\u062a\u06cc \u06a9\u0647 \u062a\u0627\u0631\u06cc\u062e \u0648 \u0632\u0645\u0627\u0646 \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0628\u0631\u0648\u0632 \u0646\u0628\u0627\u0634\u062f \u062f\u0631 \u0639\u0645\u0644\u06a9\u0631\u062f \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0627\u062e\u062a\u0644\u0627\u0644 \u0627\u06cc\u062c\u0627\u062f \u062e\u0648\u0627\u0647\u062f \u0634\u062f. \u0644\u0637\u0641\u0627 \u062a\u0627\u0631\u06cc\u062e \u062f\u0633\u062a\u06af\u0627\u0647 \u0631\u0627 \u0628\u0631\u0648\u0632 \u06a9\u0646\u06cc\u062f."
                );
        }

        // Only on API 33 and above, where notification permission is granted at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!NotificationSettings.areNotificationsEnabled(new NotificationHelper(this).notificationManager) && isAutoTimeEnabled()) {
                notificationShown = true;
                showActionSheet(
                        "NOTIFICATION",
                        "\u0646\u0648\u062a\u06cc\u0641\u06cc\u06a9\u06cc\u0634\u0646",
                        "\u062a\u0627\u06cc\u06cc\u062f \u0645\u062c\u0648\u0632\u0647\u0627",
                        getResources().getDrawable(R.drawable.fm_alarm_smaller),
                        "\u0628\u0631\u0627\u06cc \u0627\u0631\u0633\u0627\u0644 \u0646\u0648\u062a\u06cc\u0641\u06cc\u06a9\u06cc\u0634\u0646\u060c \u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u062a\u0627\u0631\u06cc\u062e \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627\u060c \u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0628\u06a9\u0627\u067e \u06af\u06cc\u0631\u06cc \u0648... \u0645\u062c\u0648\u0632\u0647\u0627\u06cc \u0644\u0627\u0632\u0645 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0631\u0627 \u062a\u0627\u06cc\u06cc\u062f \u06a9\u0646\u06cc\u062f."
                );
            }
        }

        // Rating sheet: needs UserRated "FALSE" and at least four launches. Example: a stored
        // countLogin of "3" becomes 4 above and qualifies. The null checks guard the parse, but
        // countLogin1 must still hold digits.
        if(userRated != null && userRated.equals("FALSE") && isAutoTimeEnabled() && !notificationShown && countLogin1 != null && Integer.parseInt(countLogin1) >= 4) {
            ActionDialog rateDialog = new ActionDialog(this);
            Drawable rI = getResources().getDrawable(R.drawable.fm_rate_app_smaller);
            View sheet = LayoutInflater.from(this).inflate(
                    R.layout.bs_rate,
                    findViewById(R.id.bottom_sheet_container));

                Button ok = sheet.findViewById(R.id._action_ok);
                Button no = sheet.findViewById(R.id._action_cancel);
                EditText edt = sheet.findViewById(R.id.edit_description);
                // The description box starts hidden and is handed to RatingChangeListener together
                // with the bar's starting rating.
                edt.setVisibility(View.GONE);
                RatingBar ratingBar = sheet.findViewById(R.id.ratingBar);

            float rating = ratingBar.getRating();
            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, rating, edt));

                // Index 0 marks the confirm button and 1 the cancel button, the same convention
                // showActionSheet uses with ActionClickListener.
                ok.setOnClickListener(new RateClickListener(this, rateDialog, 0));
                no.setOnClickListener(new RateClickListener(this, rateDialog, 1));


                rateDialog.setContentView(sheet);
                rateDialog.show();

            }

            // Form sheet: reached only after the user has rated, while the form is still unfilled
            // and countLogin is at least seven.
            if(isFormFilled != null && isFormFilled.equals("FALSE") && userRated != null && userRated.equals("TRUE") && isAutoTimeEnabled() && !notificationShown && countLogin1 != null && Integer.parseInt(countLogin1) >= 7) {
                showActionSheet(
                        "FORM",
                        "\u062a\u062c\u0631\u0628\u0647 \u06a9\u0627\u0631\u0628\u0631\u06cc",
                        "\u062b\u0628\u062a \u062a\u062c\u0631\u0628\u0647 \u06a9\u0627\u0631\u0628\u0631\u06cc",
                        getResources().getDrawable(R.drawable.fm_fill_form_smaller),
                        "\u0622\u06cc\u0627 \u0627\u0632 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0631\u0627\u0636\u06cc \u0647\u0633\u062a\u06cc\u062f\u061f  \u0631\u0636\u0627\u06cc\u062a \u0648 \u062a\u062c\u0631\u0628\u0647 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0634\u0645\u0627 \u0628\u0631\u0627\u06cc \u0645\u0627 \u0627\u0647\u0645\u06cc\u062a \u062f\u0627\u0631\u062f\u060c \u0628\u0627 \u067e\u0627\u0633\u062e \u062f\u0627\u062f\u0646 \u0628\u0647 \u0633\u0648\u0627\u0644\u0627\u062a \u0641\u0631\u0645 \u067e\u0631\u0633\u0634\u0646\u0627\u0645\u0647 \u06a9\u0645\u06a9 \u0628\u0633\u06cc\u0627\u0631 \u0632\u06cc\u0627\u062f\u06cc \u0628\u0647 \u0627\u0631\u062a\u0642\u0627 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0641\u0627\u06a9\u062a\u0648\u0631\u062a\u0648\u0646 \u062e\u0648\u0627\u0647\u06cc\u062f \u06a9\u0631\u062f."
                );
            }

            // Backup reminder: needs the user to have rated and filled the form, plus at least
            // nine launches. BackupAlert must hold a time in epoch milliseconds, and the sheet
            // shows only once the current time is past it. requireNonNull throws if the key is
            // absent.
            if(isFormFilled != null && isFormFilled.equals("TRUE") && userRated != null && userRated.equals("TRUE") && isAutoTimeEnabled() && !notificationShown && countLogin1 != null && Integer.parseInt(countLogin1) >= 9) {
                String val = userProfilePrefs.getString("BackupAlert", null);

                if(System.currentTimeMillis() > Long.parseLong(Objects.requireNonNull(val))) {
                    showActionSheet(
                            "BACKUP-ALERT",
                            "\u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u06af\u06cc\u0631\u06cc",
                            "\u0631\u0641\u062a\u0646 \u0628\u0647 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a",
                            getResources().getDrawable(R.drawable.fm_backup_smaller_nobg),
                            "\u062a\u0648\u0635\u06cc\u0647 \u0645\u06cc\u0634\u0648\u062f \u0647\u0631 \u0631\u0648\u0632 \u06cc\u06a9 \u0645\u0631\u062a\u0628\u0647 \u0639\u0645\u0644\u06cc\u0627\u062a \u0628\u06a9\u0627\u067e \u06af\u06cc\u0631\u06cc \u0631\u0627 \u0627\u0646\u062c\u0627\u0645 \u062f\u0647\u06cc\u062f \u0639\u0644\u0627\u0648\u0647 \u0628\u0631 \u0641\u0627\u06cc\u0644 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0641\u0627\u06cc\u0644 PDF\u060c \u0641\u0627\u06cc\u0644 \u0627\u06a9\u0633\u0644 \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627 \u0648 \u0639\u06a9\u0633 \u0647\u0627 \u0631\u0627 \u062f\u0631 \u06af\u0648\u06af\u0644 \u062f\u0631\u0627\u06cc\u0648 \u06cc\u0627 \u062f\u0631 \u06cc\u06a9\u062c\u0627\u06cc \u0627\u0645\u0646 \u0630\u062e\u06cc\u0631\u0647 \u06a9\u0646\u06cc\u062f."
                    );
                }
            }
        }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public final void onRestart() {
        super.onRestart();
    }

    public final ScrollListener navigationListener = new ScrollListener(22, this);

    @Override
    public final void onResume() {
        super.onResume();

        /*   VER_CHECK     */
        if(NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
            String APP_VER_URI = null;
            try {
                APP_VER_URI = KeyConverter.decode(AppValues.app_api_uri) + KeyConverter.decode(AppValues.app_api_ver) + "AppInfo.php";
            } catch (Exception ignored) {}
            HttpRequest request = new HttpRequest(APP_VER_URI);
            request.timeout = 9000;
            RequestParams params = new RequestParams();
            try {
                // The decoded token is the only parameter. If decoding throws, the params go out
                // empty.
                params.put("TOKEN", KeyConverter.decode(AppValues.app_token));
            } catch (Exception ignored) {}
            request.params = params;
            // RatingMessageCallback receives the response, with this activity and mode 0.
            HttpClient.getInstance().execute(request, new RatingMessageCallback(Main.this,0));
        }

        // Every resume sets the three choosing flags to "FALSE" and blanks the list, header,
        // bottom and print strings, so these values start fresh whenever the main screen returns.
        userProfilePrefs = this.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userProfilePrefs.edit();
        editor.putString("isChoosingClient", "FALSE");
        editor.putString("isChoosingGoods", "FALSE");
        editor.putString("isChoosingInvoice", "FALSE");
        editor.putString("ClientSingleList", "");
        editor.putString("GoodsSingleList", "");
        editor.putString("InvoiceHeader", "");
        editor.putString("InvoiceBottom", "");
        editor.putString("PrintInfo", "");
        editor.apply();
    }

    // Returns true when tampering, root or an emulator is detected; exitReason holds the cause.
    @Keep
    public boolean startSecurity(boolean sec) {
        // With sec false no check runs and nothing is flagged.
        if(!sec) return false;
        // Every check runs even after one flags. Their order sets priority, because later checks
        // overwrite exitReason. Example: a rooted emulator ends with "AVD", and a renamed package
        // on a rooted device ends with "ROOT".
        boolean flagged = false;
        // Premium_Account must be exactly "FALSE". A missing key reads as null and also flags.
        if(!Objects.equals(userProfilePrefs.getString("Premium_Account", null), "FALSE")) {
            exitReason = "CODE_CHANGE";
            flagged = true;
        }

        if(userProfilePrefs.getBoolean("xPremium", false)) {
            exitReason = "CODE_CHANGE";
            flagged = true;
        }

        // The three invoice limits must still equal the values compared here.
        if (AppValues.app_add_invoice_limit != 4) {
            exitReason = "CODE_CHANGE";
            flagged = true;
        }
        if (AppValues.app_update_invoice_limit != 7) {
            exitReason = "CODE_CHANGE";
            flagged = true;
        }
        if (AppValues.app_inGoods_invoice_limit != 3) {
            exitReason = "CODE_CHANGE";
            flagged = true;
        }

        Context context = this.getApplicationContext();
        // The running package name must match AppValues.app_pack.
        if(!AppValues.app_pack.equals(context.getPackageName())) {
            exitReason = "CODE_CHANGE";
            flagged = true;
        }

        /* Root Check */
        boolean root = Build.TAGS != null && Build.TAGS.contains("test-keys");

        // The su file probes run only when the build tags did not already show test-keys, and the
        // loop stops at the first path that exists.
        if(!root) {
            String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};
            for (String path : paths) {
                if (new File(path).exists()) {
                    root = true;
                    break;
                }
            }
        }

        // Last check: if which prints any line, su is on the path. Any exception counts as not
        // rooted, and the finally block destroys the process whether or not reading succeeded.
        if(!root) {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                root = in.readLine() != null;
            } catch (Exception e) {
                root = false;
            } finally {
                if (process != null) {
                    try {
                        process.destroy();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        if (root) {
            exitReason = "ROOT";
            flagged = true;
        }

        /* Emulator Check */
        boolean emulator = Build.FINGERPRINT.contains("generic")
                || Build.FINGERPRINT.contains("vbox")
                || Build.FINGERPRINT.contains("generic_x86")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86");

        // Any matching fingerprint or model substring flags "AVD". Since this check runs last,
        // that value decides exitReason.
        if(emulator) {
            exitReason = "AVD";
            flagged = true;
        }

        return flagged;
    }

    /**
     * Builds a bs_action bottom sheet from the given title, confirm label, icon and description.
     * type goes to both ActionClickListener instances, with 0 for the confirm button and 1 for the
     * cancel button.
     */
    public final void showActionSheet(final String type, String _title, String _yes, Drawable ok_icon, String description) {
        ActionDialog dialog = new ActionDialog(this);
        View sheet = LayoutInflater.from(this).inflate(
                R.layout.bs_action,
                findViewById(R.id.bottom_sheet_container));

        TextView _actionTitle = sheet.findViewById(R.id._action_title);
        TextView _actionDes = sheet.findViewById(R.id._action_des);


        _actionTitle.setText(_title);
        _actionDes.setText(description);

        Button ok = sheet.findViewById(R.id._action_ok);
        Button no = sheet.findViewById(R.id._action_cancel);

        ok.setText(_yes);
        // The left slot gets the arrow and the right slot gets ok_icon; the top and bottom slots
        // stay empty.
        ok.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.fm_left_arrow_smaller), null , ok_icon, null);
        // If the background drawable fails to load, the exception is dropped and the button keeps
        // its layout background.
        try {
            ok.setBackground(getResources().getDrawable(R.drawable.st_gold_bt));
        }catch (Exception ignored){}

        ok.setOnClickListener(new ActionClickListener(this, dialog, type, 0));
        // RATE and FORM share one cancel label and BACKUP-ALERT has its own. Other types keep the
        // layout's default text.
        if(type.equals("RATE") || type.equals("FORM")) {
            no.setText("\u062f\u06cc\u06af\u0631 \u0627\u06cc\u0646 \u067e\u06cc\u0627\u0645 \u0631\u0627 \u0646\u0645\u0627\u06cc\u0634 \u0646\u062f\u0647");
        }
        if(type.equals("BACKUP-ALERT")) {
            no.setText("\u0628\u0639\u062f\u0627 \u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u06a9\u0646");
        }
        no.setOnClickListener(new ActionClickListener(this, dialog, type, 1));


        dialog.setContentView(sheet);
        dialog.show();
    }

    /**
     * Reads the global AUTO_TIME setting, defaulting to 0 when it is absent, so only an explicit 1
     * counts as enabled. onCreate calls this again for each prompt rather than caching the result.
     */
    public final boolean isAutoTimeEnabled() {
        return Settings.Global.getInt(
                getContentResolver(),
                Settings.Global.AUTO_TIME, 0) == 1;
    }
}
