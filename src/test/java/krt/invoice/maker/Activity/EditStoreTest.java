/*
 * Robolectric tests of the shop-details screen, which every test reaches as a user would: Main is
 * built, its fifth bottom-navigation item is selected, and the tab's my-shop button is clicked.
 * The intent that click started is then used to build EditStore. All three tests share the
 * "UserProfile" preferences, so whatever a save writes is what the next opening reads back into
 * the form. The first test covers a refused save, a full save and the reopened form; the other two
 * check how a stored panel string and the user status steer the screen.
 */
package krt.invoice.maker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import krt.invoice.maker.Activity.goPremium.Premium;
import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

@RunWith(RobolectricTestRunner.class)
public class EditStoreTest {
    /**
     * This is the same preferences file the activities read and write, opened through the test
     * application, so the assertions see every commit the screens make.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);

    // Splash's first run writes the profile; the terms are taken as accepted.
    @Before
    public void seed() {
        Robolectric.buildActivity(Splash.class).setup();
        // commit() writes synchronously, so both terms flags are stored before Main is built and
        // Main does not send the user back to the terms.
        prefs.edit().putString("ConfirmTerms", "TRUE").putString("ConfirmTerms2", "TRUE").commit();
    }

    // The More tab's "my shop" button, as a user taps it
    private EditStore openFromMoreTab() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Selecting st_btn5 shows the tab whose rootView holds the my-shop button clicked below.
        main.bottomNavigation.setSelectedItemId(R.id.st_btn5);
        // Empties the queue of started intents, so the read that follows returns the intent the
        // button started and not one left over from Splash or Main setup.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        main.fragment5.rootView.findViewById(R.id._setting_my_shop).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent carries the TASK extra that the test checks: ADD before any shop is saved,
        // UPDATE after a save.
        return Robolectric.buildActivity(EditStore.class, intent).setup().get();
    }

    /**
     * Fills a field by view id; the cast fails if the id belongs to something other than an
     * EditText.
     */
    private static void type(EditStore store, int id, String text) {
        ((EditText) store.findViewById(id)).setText(text);
    }

    private static String lastMessage() {
        // The toast's view is a ViewGroup whose second child is the message TextView; if no toast
        // was shown, getLatestToast returns null and this throws.
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)).getText().toString();
    }

    @Test
    public void storeDetailsAreRequiredThenSavedAndShownAgain() {
        EditStore store = openFromMoreTab();
        assertEquals("ADD", store.getIntent().getStringExtra("TASK"));
        type(store, R.id._store_name, "Shop");
        // Only the name is filled, so the save is refused: a toast is shown, the screen stays
        // open, and _store_name keeps the empty string it held.
        store.findViewById(R.id.FAB_save_data).performClick();
        assertEquals("نام فروشگاه، شماره تماس، اطلاعات بانکی را تکمیل کنید.", lastMessage());
        assertFalse(store.isFinishing());
        assertEquals("", prefs.getString("_store_name", null));

        type(store, R.id._store_phone, "0912");
        type(store, R.id._store_adrs, "Tehran");
        type(store, R.id._store_card_number, "6037");
        type(store, R.id._store_bank_account_number, "11");
        type(store, R.id._store_sms_username, "user");
        type(store, R.id._store_sms_pass, "pass");
        type(store, R.id._store_sms_number, "3000");
        ((TabLayout) store.findViewById(R.id._store_tabLayout)).getTabAt(1).view.performClick();
        // All fields are now filled and the tab at index 1 was clicked just before. The save
        // succeeds and finishes the screen, and the panel recorded is IDEA_PARDAZAN.
        store.findViewById(R.id.FAB_save_data).performClick();
        assertTrue(store.isFinishing());
        assertEquals("Shop", prefs.getString("_store_name", null));
        // The phone was typed as 0912 but is stored as ۰۹۱۲, so saving converts Latin digits to
        // Persian digits.
        assertEquals("۰۹۱۲", prefs.getString("_store_phone", null));
        // The panel is stored as one comma-separated string: panel, user, password, number, key,
        // message. Here the key is empty, so only the prefix up to the empty key field is checked.
        assertTrue(prefs.getString("_store_sms_panel", null).startsWith("IDEA_PARDAZAN,user,pass,3000,,"));

        EditStore again = openFromMoreTab();
        // After one save, the next opening is an UPDATE and the form is filled from the stored
        // values, including the panel parsed from the first field.
        assertEquals("UPDATE", again.getIntent().getStringExtra("TASK"));
        assertEquals("Tehran", again.addressInput.getText().toString());
        assertEquals("user", again.smsUsernameInput.getText().toString());
        assertEquals("IDEA_PARDAZAN", again.smsPanel);
    }

    @Test
    public void storedWebOnePanelSelectsItsOwnTab() {
        // The same six-field layout: reopening must take the first field to choose the WEB_ONE tab
        // and put the last field into the message box.
        prefs.edit().putString("_store_sms_panel", "WEB_ONE,u,p,n,api,msg").commit();
        EditStore store = openFromMoreTab();
        assertEquals("WEB_ONE", store.smsPanel);
        assertEquals("msg", store.smsMessageInput.getText().toString());
    }

    @Test
    public void logoPickerIsGoldOnlyAndThePremiumSheetOpensPremium() {
        EditStore store = openFromMoreTab();
        // Without a GOLD UserStatus, the logo button shows a sheet instead of a picker, and the
        // sheet's OK starts Premium.
        store.findViewById(R.id.select_logo).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id._action_ok).performClick();
        assertEquals(Premium.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());

        // The status is read on each click, so the same open screen now behaves as GOLD without
        // being rebuilt.
        prefs.edit().putString("UserStatus", "GOLD").commit();
        store.findViewById(R.id.select_logo).performClick();
        // For GOLD, an ACTION_PICK for images is started for a result, so the chosen image comes
        // back to EditStore.
        Intent pick = shadowOf(store).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
    }
}
