/*
 * Robolectric tests for Main's More tab: the currency, password, reset and delete sheets,
 * gold-only tools, help and external links, and the PDF folder chooser. seed runs Splash before
 * each test and accepts both terms. openTab then builds Main, switches to the tab, drains the
 * looper and clears earlier intents. The helpers tap a view and drain the looper, take a view from
 * the newest dialog after asserting it is showing, read the next started intent, and read the text
 * of the latest toast.
 */
package app.invoice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import connectivity.NetworkUtils;
import krt.invoice.maker.Activity.FAQs_WebView;
import krt.invoice.maker.Activity.SetPassword;
import krt.invoice.maker.Activity.goPremium.Premium;
import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
    /**
     * The same preferences file that Splash and the fragment use; tests seed it and check it
     * directly.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
    /**
     * Holds the Main of the last openTab, so next and the finishing checks reach the current
     * activity.
     */
    private Main main;

    // Splash's first run writes the profile; the terms are taken as accepted.
    @Before
    public void seed() {
        Robolectric.buildActivity(Splash.class).setup();
        prefs.edit().putString("ConfirmTerms", "TRUE").putString("ConfirmTerms2", "TRUE").commit();
    }

    private MoreFragment openTab() {
        main = Robolectric.buildActivity(Main.class).setup().get();
        main.bottomNavigation.setSelectedItemId(R.id.st_btn5);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main.getApplication()).clearNextStartedActivities();
        return main.fragment5;
    }

    private void tap(MoreFragment more, int id) {
        more.rootView.findViewById(id).performClick();
        // Idling lets posted click work finish before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View sheet(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    private Intent next() {
        return shadowOf(main.getApplication()).getNextStartedActivity();
    }

    private static String lastMessage() {
        // The toast uses a custom view whose second child holds the message text.
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)).getText().toString();
    }

    @Test
    public void currencyChoiceIsStoredAndTheAppRestartsFromSplash() {
        MoreFragment more = openTab();
        tap(more, R.id._setting_unit);
        // The current unit, IRT by default, is marked by a left drawable, and the other units have
        // none.
        assertNotNull(((Button) sheet(R.id.unit_IRT)).getCompoundDrawables()[0]);
        assertNull(((Button) sheet(R.id.unit_USD)).getCompoundDrawables()[0]);
        sheet(R.id.unit_USD).performClick();
        // Choosing USD stores the unit's Persian name, finishes Main and restarts from Splash.
        assertEquals("دلار", prefs.getString("MonetaryUnit", null));
        assertTrue(main.isFinishing());
        assertEquals(Splash.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void passwordSheetTurnsTheLockOffOnAndChangesIt() {
        // With the lock on and a code set, the first press turns the lock off, clears the code and
        // shows a toast, starting nothing.
        prefs.edit().putString("Password", "ON").putString("PasswordValue", "12345").commit();
        MoreFragment more = openTab();
        tap(more, R.id._setting_password);
        assertEquals("فعال", ((TextView) sheet(R.id.bs_title_status)).getText().toString());
        sheet(R.id.bs_active_pass).performClick();
        assertEquals("OFF", prefs.getString("Password", null));
        assertEquals("", prefs.getString("PasswordValue", null));
        assertEquals("رمزعبور نرم افزار غیرفعال شد.", lastMessage());
        assertNull(next());

        tap(more, R.id._setting_password);
        // With the lock off, the change button is hidden, and the active button opens SetPassword
        // with TASK SET and finishes Main.
        assertEquals("غیرفعال", ((TextView) sheet(R.id.bs_title_status)).getText().toString());
        assertEquals(View.GONE, sheet(R.id.bs_change_pass).getVisibility());
        sheet(R.id.bs_active_pass).performClick();
        Intent set = next();
        assertEquals(SetPassword.class.getName(), set.getComponent().getClassName());
        assertEquals("SET", set.getStringExtra("TASK"));
        assertTrue(main.isFinishing());

        prefs.edit().putString("Password", "ON").putString("PasswordValue", "12345").commit();
        // A new Main is built because the previous one has finished.
        more = openTab();
        tap(more, R.id._setting_password);
        // With the lock on, change also turns the lock off and clears the code before asking for a
        // new code through SetPassword.
        sheet(R.id.bs_change_pass).performClick();
        assertEquals("OFF", prefs.getString("Password", null));
        assertEquals("", prefs.getString("PasswordValue", null));
        assertEquals("SET", next().getStringExtra("TASK"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void helpButtonOpensTheBundledFaqPage() {
        MoreFragment more = openTab();
        tap(more, R.id.FAB_help);
        Intent faq = next();
        assertEquals(FAQs_WebView.class.getName(), faq.getComponent().getClassName());
        // The FAQ screen is built from the captured intent to check that it loads the bundled
        // asset page and that back closes it.
        FAQs_WebView page = Robolectric.buildActivity(FAQs_WebView.class, faq).setup().get();
        assertEquals("file:///android_asset/html/faq.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void linksAndSheetsOpenTheirIntents() {
        MoreFragment more = openTab();
        // Each direct link starts an intent whose data is the matching AppValues link.
        tap(more, R.id._more_QA);
        assertEquals(AppValues.app_faq_link, next().getDataString());
        tap(more, R.id._more_law);
        assertEquals(AppValues.app_terms_link, next().getDataString());
        tap(more, R.id._dev_instagram);
        assertEquals(AppValues.app_shayanloo_ig_link, next().getDataString());
        tap(more, R.id.fm5_icon2);
        assertEquals(AppValues.app_form_link, next().getDataString());

        // Support, the other app and share show a confirmation sheet first, and only its OK starts
        // the intent.
        tap(more, R.id._more_support);
        sheet(R.id._action_ok).performClick();
        assertEquals(AppValues.app_support_link, next().getDataString());
        tap(more, R.id.app_poolakoo01);
        sheet(R.id._action_ok).performClick();
        assertEquals(AppValues.app_poolakoo_link, next().getDataString());

        tap(more, R.id._more_share_app);
        sheet(R.id._action_ok).performClick();
        // Share wraps an ACTION_SEND intent in a chooser, read back from EXTRA_INTENT, and its
        // text ends with the download link.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(AppValues.app_download_link));

        tap(more, R.id.fm5_icon1);
        // The system info from NetworkUtils is shown in the sheet and opens the shared text.
        String info = NetworkUtils.getSystemInfo(main);
        assertEquals(info, ((TextView) sheet(R.id._action_des)).getText().toString());
        sheet(R.id._action_ok).performClick();
        share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(info));
    }

    @Test
    public void goldOnlyToolsShowThePremiumSheetWhoseOkOpensPremium() {
        MoreFragment more = openTab();
        // For a non-GOLD user, backup shows the premium sheet, which has no title view. Its OK
        // opens Premium and dismisses the sheet.
        tap(more, R.id._setting_backup);
        assertNull(sheet(R.id._action_title));
        sheet(R.id._action_ok).performClick();
        assertEquals(Premium.class.getName(), next().getComponent().getClassName());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        prefs.edit().putString("UserStatus", "GOLD").commit();
        // As GOLD, the real backup sheet appears with its own title.
        tap(more, R.id._setting_backup);
        assertEquals("پشتیبان گیری اطلاعات", ((TextView) sheet(R.id._action_title)).getText().toString());
    }

    @Test
    public void resetSettingRestoresDefaultsAndKeepsTheAccount() {
        // Seeds non-default values so reset can be seen to restore unit, lock and store name while
        // leaving UserStatus unchanged.
        prefs.edit().putString("MonetaryUnit", "یورو").putString("Password", "ON").putString("_store_name", "Shop")
                .putString("UserStatus", "GOLD").commit();
        MoreFragment more = openTab();
        // The store name is shown when the tab opens, so the seeded value was in effect before the
        // reset.
        assertEquals("Shop", ((TextView) more.rootView.findViewById(R.id._more_store_name)).getText().toString());
        tap(more, R.id._setting_reset_setting);
        sheet(R.id._action_ok).performClick();
        assertEquals("تومان", prefs.getString("MonetaryUnit", null));
        assertEquals("OFF", prefs.getString("Password", null));
        assertEquals("", prefs.getString("_store_name", null));
        assertEquals("GOLD", prefs.getString("UserStatus", null));
        assertEquals(Splash.class.getName(), next().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void deleteAllDataClearsTheAppsUserData() {
        MoreFragment more = openTab();
        tap(more, R.id._setting_delete_all_data);
        sheet(R.id._action_ok).performClick();
        // After OK, the app asks ActivityManager to clear its user data, and the shadow records
        // the request.
        assertTrue(shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).isApplicationUserDataCleared());
    }

    @Test
    public void pdfFolderOpensAChooserOnDownloads() {
        MoreFragment more = openTab();
        // The PDF folder button starts a chooser around GET_CONTENT for any type, pointed at the
        // public Downloads path.
        tap(more, R.id._setting_pdf_folder);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, open.getAction());
        assertEquals("*/*", open.getType());
        assertEquals(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()), open.getData());
    }
}
