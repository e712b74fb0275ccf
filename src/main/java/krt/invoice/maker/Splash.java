/*
 * Splash screen that prepares local state on each launch and then decides which screen comes next.
 * onCreate sets up the window and terms text, starts asset and font copying in the background, and
 * schedules a repeating broadcast alarm. It then calls SharedPreferencesMultiVersion, which fills
 * default profile values and seeds sample data behind one-time flags, and clears stored image
 * paths whose files are gone. On a run where "isFirstRunInfo" is still "TRUE", it either sends
 * device data to the server or shows a retry dialog when offline; otherwise openNextScreen routes
 * to the intro or a delayed task.
 */
package krt.invoice.maker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import helpers.PersianUtils;

import connectivity.NetworkUtils;

import base.BaseActivity;

import http.HttpClient;
import http.HttpRequest;

import http.multipart.RequestParams;

import app.listeners.MenuActionListener;

import app.invoice.listeners.RequestCallback;

import java.io.File;
import java.util.Objects;

import payment.UiTask;
import payment.DismissListener;

import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.IntroScreen.IntroActivity;
import krt.invoice.maker.Notification.QbReceiver;

import dialogs.ActionDialog;

import tasks.AssetCopyTask;
import tasks.FontLoadTask;

import app.database.InvoiceDatabase;

import helpers.PrefUtil;

import security.KeyConverter;

public class Splash extends BaseActivity {
    /**
     * Public static handle to the "UserProfile" preferences, read and written by every method
     * here. It is null until SharedPreferencesMultiVersion assigns it, so that method must run
     * before any other method in this class touches it.
     */
    public static SharedPreferences UserProfilePrefs;
    /**
     * Only constructed inside the first-run block, so it stays null on later launches.
     */
    public InvoiceDatabase sampleDataSeeder;


    /**
     * Writes default preference values in six independent blocks. Each block is guarded by its own
     * flag in a separate preferences file ("FirstRun" to "FirstRun6"). A block runs only while its
     * flag is unset and then clears it, so a device that already ran earlier blocks still runs any
     * block whose flag was never written.
     */
    @Keep
    private void SharedPreferencesMultiVersion() {
        // Assigned unconditionally so the static field is usable even when every one-time block is
        // skipped.
        UserProfilePrefs = getApplicationContext().getSharedPreferences("UserProfile", MODE_PRIVATE);
        final SharedPreferences preferences = getSharedPreferences("FirstRun", MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        // getBoolean defaults to true, so a missing flag counts as first run.
        if (preferences.getBoolean("FIRSTRUN", true)) {
            UserProfilePrefs = getApplicationContext().getSharedPreferences("UserProfile", MODE_PRIVATE);
            SharedPreferences.Editor SharedPreferences_ = UserProfilePrefs.edit();
            SharedPreferences_.putString("isChoosingClient", "FALSE");
            SharedPreferences_.putString("isChoosingGoods", "FALSE");
            SharedPreferences_.putString("isChoosingInvoice", "FALSE");
            SharedPreferences_.putString("ClientSingleList", "");
            SharedPreferences_.putString("GoodsSingleList", "");
            SharedPreferences_.putString("InvoiceHeader", "");
            SharedPreferences_.putString("InvoiceBottom", "");
            SharedPreferences_.putString("PrintInfo", "");
            SharedPreferences_.putBoolean("xPremium", false);
            // String.valueOf turns a null ANDROID_ID into the text "null" rather than storing a
            // null.
            SharedPreferences_.putString("UserDeviceID", String.valueOf(Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
            SharedPreferences_.putString("UserStatus", "SILVER");
            SharedPreferences_.putString("ExpireDate", "");
            SharedPreferences_.putString("Suspend", "FALSE");
            // A "TRUE" value here makes onCreate take the first-run path that reports device data
            // before moving on.
            SharedPreferences_.putString("isFirstRunInfo", "TRUE");
            SharedPreferences_.putString("UpdateCounter", "0");
            SharedPreferences_.putString("InvoiceCounter", "0");
            SharedPreferences_.putString("Password", "OFF");
            SharedPreferences_.putString("PasswordValue", "");
            SharedPreferences_.putString("PasswordType", "PIN");
            SharedPreferences_.putString("MonetaryUnit", "تومان");
            SharedPreferences_.putString("_store_logo", "");
            SharedPreferences_.putString("_store_name", "");
            SharedPreferences_.putString("_store_phone", "");
            SharedPreferences_.putString("_store_adrs", "");
            SharedPreferences_.putString("_store_web", "");
            SharedPreferences_.putString("_store_bank_owner", "");
            SharedPreferences_.putString("_store_card_number", "");
            SharedPreferences_.putString("_store_bank_account_number", "");
            SharedPreferences_.putString("_store_bank_sheba", "");
            SharedPreferences_.putString("_store_zarinpal", "");
            SharedPreferences_.putString("InvoiceRand", "FALSE");
            SharedPreferences_.putString("InvoiceTitle", "عنوان فاکتور");
            SharedPreferences_.putString("_invoice_stamp", "");
            SharedPreferences_.putString("_invoice_sign", "");
            SharedPreferences_.putString("_invoice_theme", "THEME-01");
            // Default payment term, read back a few lines below to compute the sample invoice's
            // due date.
            SharedPreferences_.putString("_invoice_payTime", "30");
            SharedPreferences_.putString("_invoice_shipping", "0");
            SharedPreferences_.putString("InvoiceTax", "10");
            SharedPreferences_.putString("_invoice_fix_note", "از همکاری با شما مفتخریم");
            SharedPreferences_.putString("_invoice_offon_sign", "ON");
            SharedPreferences_.putString("_invoice_offon_logo", "ON");
            SharedPreferences_.putString("_invoice_offon_stamp", "ON");
            SharedPreferences_.putString("_invoice_offon_payInfo", "ON");
            SharedPreferences_.putString("_invoice_offon_QR", "ON");
            SharedPreferences_.putString("IntroScreen", "FALSE");
            // Stored as text: the current time plus 122400000 ms, which is 34 hours. For example,
            // with now = 1000000 ms the stored value is "123400000".
            SharedPreferences_.putString("SpecialOfferTime", String.valueOf(System.currentTimeMillis() + 122400000L));
            SharedPreferences_.putBoolean("isOfferValid", true);
            SharedPreferences_.putString("API", "IHNMA0GCSqGSIb3DQEBAQUAA7ADCBtwKBrwC2+zwCGhhGDoVL/Xqg7Uo");
            SharedPreferences_.putString("Premium_Account", "FALSE");
            SharedPreferences_.putString("UserID", "0x0g804tg9j40fdhdfjk80-kldfqa3mcki");
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the reads below already see these defaults.
            SharedPreferences_.apply();
            // The flag is cleared only after the defaults are queued, so a crash before this point
            // repeats the whole block on the next launch.
            editor.putBoolean("FIRSTRUN", false);
            editor.apply();

            // Sample client, two goods and one invoice are inserted only in this first-run block,
            // so they are not duplicated on later launches.
            sampleDataSeeder = new InvoiceDatabase(Splash.this);
            sampleDataSeeder.insertClient("علی تهرانی" , "09219009090" , "021900090" , "تهران، شهرک غرب" , "example@gmail.com" , "برای نمونه وارد شده است، میتوانید این مشتری را از لیست خود حذف کنید.");
            sampleDataSeeder.insertGoods("هارد اکسترنال AData","1890000","عدد" , "2" , "برای نمونه وارد شده است، میتوانید این کالا را از لیست خود حذف کنید." , "25000" , "100");
            sampleDataSeeder.insertGoods("سیمان البرز درجه سوم","850000","تن" , "5" , "برای نمونه وارد شده است، میتوانید این کالا را از لیست خود حذف کنید." , "29000" , "100");
            // The invoice refers to client id "1" and carries text copies of the seeded client and
            // both goods; goods entries are comma-separated fields joined by "##". Its expiry is
            // today plus the "_invoice_payTime" days, which is 30 when the default above is in
            // place.
            sampleDataSeeder.insertInvoice(
                    "فاکتور نمونه",//title
                    "1", //client_id
                    "60000",//shipping
                    "10", //tax
                    PersianUtils.normalizeDate(PersianUtils.today()) ,//create
                    "NO,8617700" ,//goods
                    String.valueOf(8557700),//total
                    PersianUtils.normalizeDate(PersianUtils.daysFromToday(Integer.parseInt(Objects.requireNonNull(
                            UserProfilePrefs.getString("_invoice_payTime", null))))),//expire
                    "SALES_INVOICE",//type
                    PersianUtils.toLatinDigits("0"),//hour
                    "0" ,//status
                    "0" ,//profit
                    "برای نمونه وارد شده است، میتوانید اطلاعات این فاکتور را ویرایش کنید و تبدیل به یک فاکتور جدید کنید یا می توانید فاکتور را آرشیو کنید و محاسبه درآمد را غیرفعال کنید تا درآمد در گزارش عملکرد محاسبه نشود." ,//details
                    "1,علی تهرانی,09219009090,021900090,تهران، شهرک غرب,example@gmail.com,برای نمونه وارد شده است، میتوانید این مشتری را از لیست خود حذف کنید.",
                    "1,هارد اکسترنال AData,1890000,عدد,2,برای نمونه وارد شده است، میتوانید این کالا را از لیست خود حذف کنید.,25000##2,سیمان البرز درجه سوم,850000,تن,5,برای نمونه وارد شده است، میتوانید این کالا را از لیست خود حذف کنید.,29000"
            );

        }


        // Later blocks add keys to the same "UserProfile" file without touching values written
        // earlier.
        final SharedPreferences preferences2 = getSharedPreferences("FirstRun2", MODE_PRIVATE);
        final SharedPreferences.Editor editor2 = preferences2.edit();
        if (preferences2.getBoolean("FIRSTRUN2", true)) {
            UserProfilePrefs = getApplicationContext().getSharedPreferences("UserProfile", MODE_PRIVATE);
            SharedPreferences.Editor sharedPreferences__ = UserProfilePrefs.edit();
            sharedPreferences__.putString("UserRated", "FALSE");
            sharedPreferences__.putString("_store_sms_panel", "");
            sharedPreferences__.apply();
            editor2.putBoolean("FIRSTRUN2", false);
            editor2.apply();
        }

        final SharedPreferences preferences3 = getSharedPreferences("FirstRun3", MODE_PRIVATE);
        final SharedPreferences.Editor editor3 = preferences3.edit();
        if (preferences3.getBoolean("FIRSTRUN3", true)) {
            UserProfilePrefs = getApplicationContext().getSharedPreferences("UserProfile", MODE_PRIVATE);
            SharedPreferences.Editor sharedPreferences___ = UserProfilePrefs.edit();
            sharedPreferences___.putString("isTutorialVideoWatched", "FALSE");
            sharedPreferences___.putString("countLogin", "0");
            sharedPreferences___.putString("isFormFilled", "FALSE");
            sharedPreferences___.apply();
            editor3.putBoolean("FIRSTRUN3", false);
            editor3.apply();
        }

        final SharedPreferences preferences4 = getSharedPreferences("FirstRun4", MODE_PRIVATE);
        final SharedPreferences.Editor editor4 = preferences4.edit();
        if (preferences4.getBoolean("FIRSTRUN4", true)) {
            UserProfilePrefs = getApplicationContext().getSharedPreferences("UserProfile", MODE_PRIVATE);
            SharedPreferences.Editor sharedPreferences____ = UserProfilePrefs.edit();
            sharedPreferences____.putString("PDFGenerationSwitcher", "METHOD-01");
            sharedPreferences____.apply();
            editor4.putBoolean("FIRSTRUN4", false);
            editor4.apply();
        }

        final SharedPreferences preferences5 = getSharedPreferences("FirstRun5", MODE_PRIVATE);
        final SharedPreferences.Editor editor5 = preferences5.edit();
        if (preferences5.getBoolean("FIRSTRUN5", true)) {
            UserProfilePrefs = getApplicationContext().getSharedPreferences("UserProfile", MODE_PRIVATE);
            SharedPreferences.Editor sharedPreferences_____ = UserProfilePrefs.edit();
            sharedPreferences_____.putString("ConfirmTerms", "FALSE");
            // Same pattern as "SpecialOfferTime": now plus 172800000 ms, which is 48 hours, stored
            // as a string.
            sharedPreferences_____.putString("BackupAlert", String.valueOf(System.currentTimeMillis() + 172800000L));
            sharedPreferences_____.apply();
            editor5.putBoolean("FIRSTRUN5", false);
            editor5.apply();
        }

        final SharedPreferences preferences6 = getSharedPreferences("FirstRun6", MODE_PRIVATE);
        final SharedPreferences.Editor editor6 = preferences6.edit();
        if (preferences6.getBoolean("FIRSTRUN6", true)) {
            UserProfilePrefs = getApplicationContext().getSharedPreferences("UserProfile", MODE_PRIVATE);
            SharedPreferences.Editor sharedPreferences______ = UserProfilePrefs.edit();
            sharedPreferences______.putString("ConfirmTerms2", "FALSE");
            sharedPreferences______.apply();
            editor6.putBoolean("FIRSTRUN6", false);
            editor6.apply();
        }
    }

    /**
     * The order of steps matters. The preferences must be initialised before the stale-path checks
     * and the first-run test, because both read the static UserProfilePrefs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_splash);
        RelativeLayout layout = findViewById(R.id.rootSplash);
        String s = "استفاده از فاکتورتون به معنای پذیرش <a style=\"color:#1E88E5;\" href=\"{{TERMS_LINK}}\">قوانین، شرایط استفاده از خدمات</a> و <a style=\"color:#1E88E5;\" href=\"{{TERMS_LINK}}\">حریم خصوصی</a> می\u200cباشد.";
        // Both links in the terms sentence use the same placeholder, and replace substitutes every
        // occurrence.
        s = s.replace("{{TERMS_LINK}}", AppValues.app_terms_link);
        Spanned spanned = Html.fromHtml(s);
        final TextView rulesTv = findViewById(R.id.terms_text2);
        rulesTv.setText(spanned);
        rulesTv.setClickable(true);
        // Without a LinkMovementMethod the anchors render as styled text but do not respond to
        // taps.
        rulesTv.setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) findViewById(R.id.app_version)).setText(PersianUtils.toPersianDigits("نسخه " + AppValues.app_version + " فاکتورتون"));
        {
            // imgIds and imgNames are matched by index, so each drawable is copied under the name
            // at the same position. Both arrays must keep the same length and order.
            int imgIds[] = {R.drawable.android3, R.drawable.ios, R.drawable.tt, R.drawable.logo, R.drawable.qr, R.drawable.sign, R.drawable.stamp};
            String imgNames[] = {"android3.png", "ios.png", "tt.png", "logo.png", "qr.png", "sign.png", "stamp.png"};
            new AssetCopyTask(this, imgIds, imgNames).execute();
        }
        // Load fonts asynchronously
        new FontLoadTask(this, new String[]{"fonts/mb.ttf"}).execute();

        // A failure to schedule the alarm is printed and ignored, so the splash flow continues.
        try {
            Intent i = new Intent(this, QbReceiver.class);
            // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions. The same
            // request code and intent give a matching PendingIntent on every launch.
            PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            long mTime = System.currentTimeMillis();
            // The first broadcast fires 21600000 ms (6 hours) from now and then repeats every 6
            // hours on the wall clock, waking the device. Setting it again with a matching
            // PendingIntent replaces the earlier alarm instead of adding another.
            am.setRepeating(AlarmManager.RTC_WAKEUP, 21600000L + mTime, 21600000L, pi);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must come before the calls below, which read UserProfilePrefs.
        SharedPreferencesMultiVersion();
        // These three keys hold file paths to images; a path to a file that no longer exists is
        // reset to empty.
        clearStaleFilePath("_store_logo");
        clearStaleFilePath("_invoice_stamp");
        clearStaleFilePath("_invoice_sign");

        // On a first run the app waits for the server exchange or the retry dialog instead of
        // going straight to the next screen.
        if (PrefUtil.prefEquals(UserProfilePrefs, "isFirstRunInfo", null, "TRUE")) {
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                sendFirstRunData();
            } else {
                showNoInternetDialog(getResources().getDrawable(R.drawable.fm_no_wifi_smaller));
            }
        } else {
            openNextScreen();
        }

    }

    /**
     * If "IntroScreen" is still "FALSE", the intro activity is started and this activity is
     * finished, with a fade between them. Otherwise UiTask is posted to run after 2300 ms on a
     * Handler created on this thread.
     */
    public final void openNextScreen() {
        if (PrefUtil.prefEquals(UserProfilePrefs, "IntroScreen", null, "FALSE")) {
            finish();
            startActivity(new Intent(Splash.this, IntroActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            new Handler().postDelayed(new UiTask(2, this), 2300);
        }
    }

    /**
     * Builds a non-cancelable sheet with a single retry button; the cancel button gets a listener
     * but is hidden. The retry button shows a left arrow on the left and the passed icon on the
     * right.
     */
    public final void showNoInternetDialog(Drawable icon) {
        ActionDialog dialog = new ActionDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.bs_action, null);
        TextView titleTV = view.findViewById(R.id._action_title);
        TextView desTV = view.findViewById(R.id._action_des);
        titleTV.setText("دسترسی به اینترنت");
        String desTn =
                "در اولین اجرای اپلیکیشن برای دریافت اطلاعات نیاز هست تا به اینترنت متصل" +
                        " شوید. بعد از اولین اجرا میتوانید نرم افزار را به صورت آفلاین اجرا کنید. " +
                        "همینطور مطمئن شوید که به VPN متصل نیستید.";
        desTV.setText(desTn);
        Button ok = view.findViewById(R.id._action_ok);
        Button no = view.findViewById(R.id._action_cancel);
        ok.setText("تلاش مجدد");
        ok.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.fm_left_arrow_smaller), null, icon, null);
        ok.setClickable(true);
        // Retry is handled by MenuActionListener with code 3, which also receives the dialog and
        // the button.
        ok.setOnClickListener(new MenuActionListener(this, dialog, ok, 3));
        no.setOnClickListener(new DismissListener(dialog, 5));
        no.setVisibility(View.GONE);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        // Showing a dialog for an activity that is finishing or destroyed fails with a window
        // token error, so the show is skipped in that case.
        if (!(Splash.this.isFinishing()) && !(Splash.this.isDestroyed())) {
            dialog.show();
        }
    }

    /**
     * Resets the stored path for the given key to an empty string when it is non-empty and no file
     * exists at that path. Example: "_store_logo" holds "/x/logo.png" and that file was deleted,
     * so the key becomes "".
     */
    public final void clearStaleFilePath(String key) {
        String PrefName = key;
        if (!PrefUtil.prefEquals(UserProfilePrefs, PrefName, null, "")) {
            if (!(new File(Objects.requireNonNull(UserProfilePrefs.getString(PrefName, null))).exists())) {
                // Re-reads the "UserProfile" preferences before editing; the edit goes to the same
                // file the check read from.
                UserProfilePrefs = getSharedPreferences("UserProfile", MODE_PRIVATE);
                SharedPreferences.Editor sharedPreferences = UserProfilePrefs.edit();
                sharedPreferences.putString(PrefName, "");
                sharedPreferences.apply();
            }
        }
    }

    /**
     * Posts the device's ANDROID_ID value and a readable device name, plus a token, to the
     * "FirstRunData.php" endpoint under the converted API base and version. The response is
     * handled by RequestCallback with code 3 and this activity.
     */
    public final void sendFirstRunData() {
        String url = null;
        try {
            // The base address and version are stored in a converted form and decoded by
            // KeyConverter before being joined with the script name.
            url = KeyConverter.convert(AppValues.app_api_uri) + KeyConverter.convert(AppValues.app_api_ver) + "FirstRunData.php";
        } catch (Exception ex) {

        }
        HttpRequest core = new HttpRequest(url);
        core.timeout = 6000;
        RequestParams params = new RequestParams();
        try {
            params.put("TOKEN", KeyConverter.convert(AppValues.app_token));
        } catch (Exception ex) {

        }
        // This value was written by the first-run defaults in SharedPreferencesMultiVersion.
        params.put("DEVICE_ID", UserProfilePrefs.getString("UserDeviceID", null));
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String name = null;
        // This check avoids repeating the maker in the name. Manufacturer "Maker" with model
        // "Maker Z5" gives "Maker Z5", and with model "Z5" gives "Maker Z5". The check is
        // case-sensitive.
        if (model.startsWith(manufacturer)) {
            name = model;
        } else {
            name = manufacturer + " " + model;
        }
        params.put("DEVICE_NAME", name);
        core.params = params;
        // The request runs through the shared HttpClient instance, and the callback receives the
        // result.
        HttpClient.getInstance().execute(core, new RequestCallback(3, this));

    }
}
