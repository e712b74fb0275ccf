/*
 * Checks the invoice settings screen EditInvoice, opened from the More tab's row after Splash's
 * first run and accepted terms. The tests cover saving every field into UserProfile, refusing an
 * empty footer note, the sign picker that shows a dialog instead of a screen, the theme field that
 * opens SelectTheme, and the settings page started when all-files access is missing. Started
 * intents are cleared after setup, so each test sees only the ones its own clicks start.
 */
package krt.invoice.maker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

@RunWith(RobolectricTestRunner.class)
public class EditInvoiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    private EditInvoice settings;

    // From the More tab's "my invoice" row, after Splash's first run and accepted terms, on a
    // device with its shared storage volume.
    @Before
    public void open() {
        // Gives the shadow environment a shared storage volume before any activity asks for one.
        ShadowEnvironment.addExternalDir("storage");
        Robolectric.buildActivity(Splash.class).setup();
        prefs = app.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        prefs.edit().putString("ConfirmTerms", "TRUE").putString("ConfirmTerms2", "TRUE").commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Selecting the fifth bottom item and idling lets the More tab's fragment attach, so
        // fragment5.rootView exists when the row is clicked.
        main.bottomNavigation.setSelectedItemId(R.id.st_btn5);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        main.fragment5.rootView.findViewById(R.id._setting_my_invoice).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EditInvoice.class.getName(), intent.getComponent().getClassName());
        settings = Robolectric.buildActivity(EditInvoice.class, intent).setup().get();
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void saveWritesTheSettings() {
        // The pay time is stored and shown in Persian digits; this is the default the first run
        // wrote.
        assertEquals("۳۰", settings.payTimeInput.getText().toString());
        settings.titleInput.setText("My invoice");
        settings.payTimeInput.setText("7");
        settings.taxInput.setText("9");
        settings.qrSwitch.setChecked(false);
        settings.printMethodSwitch.setChecked(true);
        settings.findViewById(R.id.FAB_save_data).performClick();
        assertEquals("My invoice", prefs.getString("InvoiceTitle", null));
        // Typed in Latin digits, the value is stored in Persian digits.
        assertEquals("۷", prefs.getString("_invoice_payTime", null));
        assertEquals("۹", prefs.getString("InvoiceTax", null));
        assertEquals("OFF", prefs.getString("_invoice_offon_QR", null));
        // This test never touches the sign setting; it is expected to read ON.
        assertEquals("ON", prefs.getString("_invoice_offon_sign", null));
        // The print method switch on selects the second PDF method, the one CreatePDF02 and
        // CreatePNGTest rely on.
        assertEquals("METHOD-02", prefs.getString("PDFGenerationSwitcher", null));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void emptyFieldIsRefusedWithItsMessage() {
        settings.fixNoteInput.setText("");
        settings.findViewById(R.id.FAB_save_data).performClick();
        TextView message = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1);
        assertEquals("متن پایین فاکتور نمی\u200cتواند خالی باشد.", message.getText().toString());
        // The refused save leaves the stored note at its earlier value.
        assertEquals("از همکاری با شما مفتخریم", prefs.getString("_invoice_fix_note", null));
        assertFalse(settings.isFinishing());
    }

    @Test
    public void signPickerNeedsGoldAndThemeFieldOpensSelectTheme() {
        settings.findViewById(R.id._invoice_select_sign).performClick();
        // No screen is started, because the sign picker is held behind a dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // getId() on a missing view would throw, so this line proves the dialog has an _action_ok
        // button.
        assertEquals(R.id._action_ok, ShadowDialog.getLatestDialog().findViewById(R.id._action_ok).getId());
        settings.themeInput.performClick();
        assertEquals(SelectTheme.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // All-files access is granted on its own settings page, not through the permission dialog.
    @Test
    public void missingAllFilesAccessOpensItsSettingsPage() {
        // As on a fresh install: the app op is at its default and the permission is not granted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        // A new EditInvoice, built without an intent, is expected to ask for access as soon as it
        // is set up.
        Robolectric.buildActivity(EditInvoice.class).setup();
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, asked.getAction());
        // The data Uri names this app's package, so the settings page opens on this app's entry.
        assertEquals("package:" + app.getPackageName(), asked.getDataString());
    }
}
