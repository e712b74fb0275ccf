/*
 * Robolectric tests of FM1, the first tab of Main. They cover the list of unpaid sales invoices,
 * which is paged with 15 rows first and the rest loaded on scroll, a row opening its invoice for
 * update, and the month's income, expense and profit change. They also cover the premium card and
 * offer countdown, the gold badge, the remembered tutorial card close, the add sheet's task per
 * button, and the storage permission path below Android 11. Each test runs Splash's first run,
 * adjusts the database or preferences, and only then builds Main, because the tab reads them while
 * it is created.
 */
package krt.invoice.maker.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import helpers.PersianUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import app.database.InvoiceDatabase;
import krt.invoice.maker.Activity.AddInvoice;
import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;
import krt.invoice.maker.Activity.goPremium.Premium;

@RunWith(RobolectricTestRunner.class)
public class FM1Test {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Main is kept in a field so the storage test can read the permission Main requested and hand
     * the result back to it.
     */
    private Main main;

    // Splash's first run writes the profile and the sample data; the terms are taken as accepted.
    private SharedPreferences firstRun() {
        // setup drives Splash through its lifecycle, so its first-run writes are done before the
        // preferences are read here.
        Robolectric.buildActivity(Splash.class).setup();
        SharedPreferences prefs = app.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        // commit writes synchronously, so Main built next already sees both terms flags.
        prefs.edit().putString("ConfirmTerms", "TRUE").putString("ConfirmTerms2", "TRUE").commit();
        return prefs;
    }

    private FM1 openTab() {
        main = Robolectric.buildActivity(Main.class).setup().get();
        // Idling runs the work Main posted while creating its tabs, so the fragment's views are
        // filled before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // Intents started so far, such as Splash's, are dropped, so getNextStartedActivity returns
        // only what the test triggers.
        shadowOf(app).clearNextStartedActivities();
        return main.fragment1;
    }

    // An unpaid sales invoice dated the given number of days ago.
    private void unpaid(InvoiceDatabase db, String client, int daysAgo, String total) {
        // "NO,"+total marks the invoice unpaid and the due date is five days ahead. The client
        // field "1,"+client comes back unchanged in the row's intent.
        db.insertInvoice("T", "1", "0", "0", PersianUtils.normalizeDate(PersianUtils.daysBefore(PersianUtils.today(), daysAgo)), "NO," + total, total, PersianUtils.normalizeDate(PersianUtils.daysFromToday(5)), "SALES_INVOICE", "0", "0", "0", "", "1," + client, "1,Pen,100,pcs,1,,0");
    }

    private String text(FM1 fragment, int id) {
        return ((TextView) fragment.rootView.findViewById(id)).getText().toString();
    }

    @Test
    public void tabListsUnpaidInvoicesPageByPageAndARowOpensTheInvoice() {
        firstRun();
        InvoiceDatabase db = new InvoiceDatabase(app);
        // Seventeen unpaid invoices all dated 15 days ago, plus one paid invoice. The counts 15
        // and then 17 show that the paid one is never listed.
        for (int i = 0; i < 17; i++) unpaid(db, "Client" + i, 15, "1000");
        db.insertInvoice("Paid", "1", "0", "0", PersianUtils.normalizeDate(PersianUtils.daysBefore(PersianUtils.today(), 15)), "YES,0", "500", PersianUtils.normalizeDate(PersianUtils.today()), "SALES_INVOICE", "0", "500", "0", "", "1,Paid", "");
        FM1 fragment = openTab();
        assertEquals(15, fragment.itemsList.getChildCount());
        assertEquals(View.GONE, fragment.emptyListAnimation.getVisibility());

        // Scrolling to the bottom of the tab loads the rest.
        View content = fragment.scrollView.getChildAt(0);
        // The scroll view is given a 480x400 size so its content has a measured height to scroll
        // against.
        fragment.scrollView.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        fragment.scrollView.layout(0, 0, 480, 400);
        // Scrolling to content height minus 400 brings the content's bottom to the view's bottom
        // edge, and that loads the remaining two rows.
        fragment.scrollView.scrollTo(0, content.getMeasuredHeight() - 400);
        assertEquals(17, fragment.itemsList.getChildCount());

        View row = fragment.itemsList.getChildAt(0);
        // Client0, the first inserted of the equally dated invoices, is expected at the top.
        assertEquals("Client0", ((TextView) row.findViewById(R.id.row_invoice_title)).getText().toString());
        // The click goes to the invoice_card inside the row, not to the row's root view.
        row.findViewById(R.id.invoice_card).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AddInvoice.class.getName(), opened.getComponent().getClassName());
        assertEquals("UPDATE", opened.getStringExtra("TASK"));
        assertEquals("1,Client0", opened.getStringExtra("_invoice_client_list"));
    }

    @Test
    public void emptyTabShowsTheAnimationAndTheMonthFigures() {
        firstRun();
        InvoiceDatabase db = new InvoiceDatabase(app);
        // Last month's profit 1000, this month's 1500: 50% more. Splash's sample invoice adds its
        // own total to this month.
        db.insertInvoice("S", "1", "0", "0", PersianUtils.normalizeDate(PersianUtils.daysBefore(PersianUtils.today(), 40)), "YES,0", "1000", PersianUtils.normalizeDate(PersianUtils.today()), "SALES_INVOICE", "0", "1000", "0", "", "1,A", "");
        db.insertInvoice("S", "1", "0", "0", PersianUtils.normalizeDate(PersianUtils.today()), "YES,0", "1500", PersianUtils.normalizeDate(PersianUtils.today()), "SALES_INVOICE", "0", "1500", "0", "", "1,A", "");
        db.insertInvoice("P", "1", "0", "0", PersianUtils.normalizeDate(PersianUtils.today()), "YES,0", "700", PersianUtils.normalizeDate(PersianUtils.today()), "PURCHASE_INVOICE", "0", "700", "0", "", "1,A", "");
        // load_header_sale over the last month returns every sale in it. Subtracting the 1500
        // leaves only Splash's sample share S, so the test does not hard-code it. The 1000 sale,
        // 40 days old, falls outside this window.
        long sample = db.load_header_sale(PersianUtils.normalizeDate(PersianUtils.monthBefore(PersianUtils.today())), PersianUtils.normalizeDate(PersianUtils.today())) - 1500;
        FM1 fragment = openTab();
        assertEquals(0, fragment.itemsList.getChildCount());
        assertEquals(View.VISIBLE, fragment.emptyListAnimation.getVisibility());
        // The shown income is turned into Latin digits, its "," and "٬" separators are dropped,
        // and it is turned back into Persian digits, so only the digits are compared with 1500+S.
        assertEquals(PersianUtils.toPersianDigits(String.valueOf(1500 + sample)), PersianUtils.toPersianDigits(PersianUtils.toLatinDigits(text(fragment, R.id._txt_invoice_income)).replace(",", "").replace("٬", "")));
        // The expense is the month's single purchase, 700.
        assertEquals("۷۰۰", text(fragment, R.id._txt_invoice_expense));
        // This month's profit is sales minus purchases, 1500+S−700, compared with last month's
        // 1000. With an S of 8557700 that gives (8559200−700−1000)/1000×100 = 855750.
        long percent = Math.round((double) (1500 + sample - 700 - 1000) / 1000 * 100);
        // A rise is shown as the formatted percent followed by the "more than last month" wording.
        assertEquals(PersianUtils.formatNumber(String.valueOf(percent)) + "% بیشتر از ماه گذشته", text(fragment, R.id._txt_more_percentage));
    }

    @Test
    public void profitDropShowsThePercentageLess() {
        firstRun();
        InvoiceDatabase db = new InvoiceDatabase(app);
        // Last month's profit 20000000; this month's is Splash's sample sale alone.
        db.insertInvoice("S", "1", "0", "0", PersianUtils.normalizeDate(PersianUtils.daysBefore(PersianUtils.today(), 40)), "YES,0", "20000000", PersianUtils.normalizeDate(PersianUtils.today()), "SALES_INVOICE", "0", "20000000", "0", "", "1,A", "");
        // No other sale falls in this month, so the sum here is Splash's sample S alone.
        long sample = db.load_header_sale(PersianUtils.normalizeDate(PersianUtils.monthBefore(PersianUtils.today())), PersianUtils.normalizeDate(PersianUtils.today()));
        FM1 fragment = openTab();
        // The drop is shown as a positive percent. With an S of 8557700 that is
        // round(11442300/20000000×100) = 57, shown with the "less" wording.
        long percent = Math.round((double) (20000000 - sample) / 20000000 * 100);
        assertEquals(PersianUtils.formatNumber(String.valueOf(percent)) + "% کمتر از ماه گذشته", text(fragment, R.id._txt_more_percentage));
    }

    @Test
    public void freeUserSeesThePremiumCardAndTheOfferCountdown() {
        firstRun();
        FM1 fragment = openTab();
        // A free user sees the premium card and not the gold badge. The countdown shows 33, not
        // 34, because time has passed since Splash stored the end and only whole hours are shown.
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.fm1_premium_card).getVisibility());
        assertEquals(View.GONE, fragment.rootView.findViewById(R.id.fm1_icon02).getVisibility());
        // Splash sets the offer to end 34 hours after the first run.
        assertEquals("تخفیف ویژه تا " + PersianUtils.toPersianDigits("33") + " ساعت دیگر", text(fragment, R.id.SpecialOfferCountDown));
        // Tapping the premium card starts the Premium activity.
        fragment.rootView.findViewById(R.id.fm1_premium_card).performClick();
        assertEquals(Premium.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void endedOfferIsStoredAsInvalid() {
        SharedPreferences prefs = firstRun();
        // The offer end is moved one second into the past.
        prefs.edit().putString("SpecialOfferTime", String.valueOf(System.currentTimeMillis() - 1000)).commit();
        FM1 fragment = openTab();
        assertEquals("مهلت به اتمام رسید!", text(fragment, R.id.SpecialOfferCountDown));
        // The default is true, so this only passes if FM1 actually stored false.
        assertFalse(prefs.getBoolean("isOfferValid", true));
    }

    @Test
    public void goldUserSeesTheBadgeWithDaysLeft() {
        SharedPreferences prefs = firstRun();
        // The expiry is 10 days and 1 hour ahead in "yyyy-MM-dd HH:mm:ss" form. The extra hour
        // keeps the whole days left at 10 despite the time the test itself takes.
        String expire = LocalDateTime.now().plusDays(10).plusHours(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        prefs.edit().putString("UserStatus", "GOLD").putString("ExpireDate", expire).commit();
        FM1 fragment = openTab();
        assertEquals(View.GONE, fragment.rootView.findViewById(R.id.fm1_premium_card).getVisibility());
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.fm1_icon02).getVisibility());
        // "۱۰" is 10 written in Persian digits.
        assertEquals("۱۰", text(fragment, R.id.fm1_icon02_text));
    }

    @Test
    public void tutorialCardCloseIsRemembered() {
        SharedPreferences prefs = firstRun();
        FM1 fragment = openTab();
        View card = fragment.rootView.findViewById(R.id.card_tutorial);
        assertEquals(View.VISIBLE, card.getVisibility());
        // Closing hides the card at once and stores isTutorialVideoWatched as TRUE.
        fragment.rootView.findViewById(R.id.tutorial_card_close).performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertEquals("TRUE", prefs.getString("isTutorialVideoWatched", null));
        // A fresh Main reads that flag and starts with the card already hidden.
        assertEquals(View.GONE, openTab().rootView.findViewById(R.id.card_tutorial).getVisibility());
    }

    @Test
    public void addButtonSheetOpensAddInvoiceWithTheChosenTask() {
        firstRun();
        FM1 fragment = openTab();
        // The buttons pair index by index with the expected TASK extras. The shipping label button
        // starts AddInvoice with plain ADD, like the sales button.
        int[] buttons = {R.id.bs_sales_button, R.id.bs_pish_button, R.id.bs_purchase_button, R.id.bs_shipping_label};
        String[] tasks = {"ADD", "PISH_ADD", "PURCHASE_ADD", "ADD"};
        for (int i = 0; i < buttons.length; i++) {
            // The sheet is opened again on each pass, because each button click closes it, as
            // asserted below.
            fragment.rootView.findViewById(R.id.FAB_add_invoice).performClick();
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(AddInvoice.class.getName(), intent.getComponent().getClassName());
            assertEquals(tasks[i], intent.getStringExtra("TASK"));
        }
    }

    @Test
    public void storageGrantBelowAndroid11OpensTheChosenInvoice() {
        firstRun();
        FM1 fragment = openTab();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to Q so FM1 takes the path used below Android 11. It is restored in
        // finally, so a failing assertion does not leave the changed value for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            fragment.rootView.findViewById(R.id.FAB_add_invoice).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.bs_purchase_button).performClick();
            // Below Android 11 the purchase button asks for WRITE_EXTERNAL_STORAGE instead of
            // starting AddInvoice directly.
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
            // The permission dialog is the only screen started so far.
            assertEquals("org.robolectric.permissioncontroller", shadowOf(app).getNextStartedActivity().getPackage());
            // AddInvoice has not been started yet at this point.
            assertNull(shadowOf(app).getNextStartedActivity());
            // The permission is granted in the shadow and the result is fed to Main by hand with
            // request code 2, standing in for the system's reply.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            main.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // After the grant, AddInvoice opens with the purchase task chosen before the permission
        // request.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AddInvoice.class.getName(), intent.getComponent().getClassName());
        assertEquals("PURCHASE_ADD", intent.getStringExtra("TASK"));
    }
}
