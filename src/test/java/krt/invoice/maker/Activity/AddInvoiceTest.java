/*
 * Drives the invoice editor through Robolectric the way a user does. Each test opens AddInvoice
 * from the sheet on Main's invoice tab, then visits the header editor, the client and goods lists
 * and the payment sheet. It returns with a pause and resume so AddInvoice picks up what those
 * screens stored. Results are read back from the on-screen totals, the UserProfile preferences and
 * the Invoice and Goods tables of InvoiceDatabase. The helpers depend on order: next() idles the
 * main looper before it takes the started intent, and every test begins from the state start()
 * builds.
 */
package krt.invoice.maker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import helpers.PersianUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.database.InvoiceDatabase;
import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

@RunWith(RobolectricTestRunner.class)
public class AddInvoiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    private InvoiceDatabase db;
    /**
     * Kept as a controller, not only as the activity, so a test can pause and resume Main itself
     * and run its resume code.
     */
    private ActivityController<Main> mainScreen;
    private Main main;

    // Splash's first run writes the profile and the sample client, goods and invoice; the terms are
    // taken as accepted and Main is open on the invoice tab.
    @Before
    public void start() {
        Robolectric.buildActivity(Splash.class).setup();
        prefs = app.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        // commit() writes synchronously, so both flags are stored before Main is built on the next
        // line.
        prefs.edit().putString("ConfirmTerms", "TRUE").putString("ConfirmTerms2", "TRUE").commit();
        mainScreen = Robolectric.buildActivity(Main.class).setup();
        main = mainScreen.get();
        // Used only to read back the rows the screens wrote.
        db = new InvoiceDatabase(app);
        // Drops the intents started while Splash and Main were set up, so the first next() in a
        // test returns an intent from the test's own clicks.
        shadowOf(app).clearNextStartedActivities();
    }

    private Intent next() {
        // Idling first runs any startActivity that a click only posted to the main looper. The
        // result is null when nothing was started, which the free-tier test relies on.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    // The + button's sheet on the invoice tab, as a user opens a new invoice.
    private ActivityController<AddInvoice> newInvoice(int button) {
        // fragment1 is the invoice tab; its FAB opens the sheet whose buttons choose the invoice
        // type: sales, purchase or bs_pish_button.
        main.fragment1.rootView.findViewById(R.id.FAB_add_invoice).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return Robolectric.buildActivity(AddInvoice.class, next()).setup();
    }

    private <T extends android.app.Activity> T follow(Class<T> type) {
        Intent intent = next();
        // Fails at once if the click led to a different screen, instead of building the wrong
        // activity from its intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void back(ActivityController<AddInvoice> screen) {
        // Stands in for returning from a child screen: the resume step is what makes AddInvoice
        // show the client, goods and header those screens saved.
        screen.pause().resume();
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String lastMessage() {
        // The toast uses a custom layout whose message text sits in the second child, index 1.
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)).getText().toString();
    }

    private String money(long value) {
        // Formats with the fa locale's grouping and digits, then adds the currency word, so
        // money(2550000) matches the text the totals views show for 2,550,000.
        return java.text.NumberFormat.getInstance(new java.util.Locale("fa")).format(value) + " تومان";
    }

    private void amounts(AddInvoice invoice, String cash, String check, String discount, String shipping) {
        // Opens the payment sheet; the four fields are filled in the order cash, check, discount,
        // shipping, and saving applies them to the totals.
        invoice.findViewById(R.id._invoice_choose_pay).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id._bs_edit_invoice_cash_payment)).setText(cash);
        ((EditText) sheet.findViewById(R.id._bs_edit_invoice_check_payment)).setText(check);
        ((EditText) sheet.findViewById(R.id._bs_edit_invoice_discount)).setText(discount);
        ((EditText) sheet.findViewById(R.id._bs_edit_invoice_shipping)).setText(shipping);
        sheet.findViewById(R.id._bs_save_changes).performClick();
    }

    /**
     * The button picks the output from the save sheet, such as bs_add_save for the database or
     * bs_add_pdf and bs_add_png for files.
     */
    private void export(AddInvoice invoice, int button) {
        invoice.findViewById(R.id.FAB_save_data).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    // The sample client and goods picked through the lists, as the user does.
    private void pickClientAndGoods(ActivityController<AddInvoice> screen, String count) {
        screen.get().findViewById(R.id._invoice_choose_client).performClick();
        ListClients clients = follow(ListClients.class);
        // Clients reuse the goods_card view id for their rows; child 0 is the sample client.
        clients.itemsList.getChildAt(0).findViewById(R.id.goods_card).performClick();
        back(screen);
        screen.get().findViewById(R.id._invoice_choose_goods).performClick();
        ListGoods goods = follow(ListGoods.class);
        goods.itemsList.getChildAt(0).findViewById(R.id.goods_card).performClick();
        AddGoods add = follow(AddGoods.class);
        // Opening AddGoods from the goods list inside an invoice is expected to set this task, so
        // saving adds a line to the invoice rather than editing the stored goods.
        assertEquals("ADD_TO_INVOICE", add.task);
        add.goodsCount.setText(count);
        add.findViewById(R.id.FAB_save_data).performClick();
        // AddGoods closes only when the line is accepted; the test that enters a comma in the name
        // relies on it staying open.
        assertTrue(add.isFinishing());
        back(screen);
    }

    private String inventory(int id) {
        // try-with-resources closes the cursor; moveToFirst is not checked, so a missing ID makes
        // getString throw rather than return null.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT Inventory FROM Goods WHERE ID = ?", new String[]{String.valueOf(id)})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void headerEditorChangesTitleAndDate() {
        ActivityController<AddInvoice> screen = newInvoice(R.id.bs_sales_button);
        screen.get().findViewById(R.id._invoice_header_1).performClick();
        AddInvoiceHeader header = follow(AddInvoiceHeader.class);
        // The proposed number is the current Invoice row count plus one, passed through
        // PersianUtils.toPersianDigits.
        assertEquals(PersianUtils.toPersianDigits(String.valueOf(db.countRows("Invoice") + 1)), header.invoiceNumber.getText().toString());
        header.invoiceTitle.setText("Shop");
        header.findViewById(R.id.clickable_payTime_layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        int day = header.day;
        // Steps the day back when it is above 1 and forward otherwise, so the picked date moves
        // off today without passing below day 1.
        picker.findViewById(day > 1 ? R.id.minus_day : R.id.plus_day).performClick();
        picker.findViewById(R.id.plus_year).performClick();
        picker.findViewById(R.id._bs_save_changes).performClick();
        // Read after the picker is saved, so it holds the date the picker applied.
        String payTime = header.year + "/" + header.month + "/" + header.day;
        header.findViewById(R.id.FAB_save_data).performClick();
        assertTrue(header.isFinishing());
        back(screen);
        assertEquals("Shop", text(screen.get(), R.id._invoice_title));
        // InvoiceHeader is comma-joined; its fifth field, index 4, holds the pay time in Latin
        // digits.
        assertEquals(PersianUtils.toLatinDigits(payTime), prefs.getString("InvoiceHeader", "").split(",")[4]);

        // An empty field is refused with its message.
        screen.get().findViewById(R.id._invoice_header_2).performClick();
        // The second header block opens the same editor, which is filled from the values saved
        // above.
        AddInvoiceHeader again = follow(AddInvoiceHeader.class);
        again.invoiceTax.setText("");
        again.findViewById(R.id.FAB_save_data).performClick();
        // A refused save leaves the editor open instead of finishing it.
        assertFalse(again.isFinishing());
        assertEquals("تمام اطلاعات را وارد کنید.", lastMessage());
    }

    @Test
    public void pickedClientAndGoodsGiveTheTotalsAndStatus() {
        ActivityController<AddInvoice> screen = newInvoice(R.id.bs_sales_button);
        AddInvoice invoice = screen.get();
        pickClientAndGoods(screen, "3");
        assertEquals("علی تهرانی", text(invoice, R.id._invoice_client_name));
        // One line, because the single count of 3 was added as one entry.
        assertEquals(1, invoice.goodsListView.getAdapter().getCount());
        // The list shows the newest goods first: 3 x 850,000 with 29,000 off each, 10% tax, 15,000
        // more discount and 5,000 shipping.
        amounts(invoice, "1000000", "0", "15000", "5000");
        assertEquals(money(2550000), text(invoice, R.id._txt_total_goods_price));
        // 29,000 × 3 = 87,000 line discount plus the 15,000 invoice discount gives 102,000.
        assertEquals(money(102000), text(invoice, R.id._txt_total_discount_price));
        // The tax is 10% of the goods price before any discount: 2,550,000 × 0.1 = 255,000.
        assertEquals(money(255000), text(invoice, R.id._txt_total_tax_price));
        // 2,550,000 − 102,000 + 255,000 = 2,703,000; shipping is not part of this figure.
        assertEquals(money(2703000), text(invoice, R.id._txt_minus_total));
        // 2,703,000 + 5,000 shipping − 1,000,000 cash = 1,708,000 left to pay.
        assertEquals(money(1708000), text(invoice, R.id._txt_price_to_pay));
        assertEquals("تسویه نشده", text(invoice, R.id._txt_invoice_status));
        // 2,000,000 cash + 708,000 check covers 2,703,000 + 5,000 exactly, so nothing is left and
        // the status flips.
        amounts(invoice, "2000000", "708000", "15000", "5000");
        assertEquals(money(0), text(invoice, R.id._txt_price_to_pay));
        assertEquals("تسویه شده", text(invoice, R.id._txt_invoice_status));

        // Removing the goods line empties the list.
        invoice.goodsListView.getAdapter().getView(0, null, invoice.goodsListView).findViewById(R.id.row_goods_icon).performClick();
        // The default of null would come back if the key were gone; "" shows the key is kept but
        // empty once its only line is removed.
        assertEquals("", prefs.getString("GoodsSingleList", null));
    }

    @Test
    public void saveStoresTheInvoiceAndChangesStock() {
        // Counted before, since Splash's sample invoice is already in the table.
        int before = db.countRows("Invoice");
        ActivityController<AddInvoice> screen = newInvoice(R.id.bs_sales_button);
        pickClientAndGoods(screen, "3");
        ((EditText) screen.get().findViewById(R.id.edit_description)).setText("note");
        export(screen.get(), R.id.bs_add_save);
        assertTrue(screen.get().isFinishing());
        assertEquals(before + 1, db.countRows("Invoice"));
        // Goods ID 2 is the first card of the goods list. A sale of 3 leaves 97, and the purchase
        // of 5 below brings it to 102.
        assertEquals("97", inventory(2));
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT DiscountType, Description, IsPaid FROM Invoice ORDER BY ID DESC LIMIT 1", null)) {
            c.moveToFirst();
            assertEquals("SALES_INVOICE", c.getString(0));
            assertEquals("note", c.getString(1));
            // IsPaid is comma-joined and starts with NO, as no payment was entered for this
            // invoice.
            assertTrue(c.getString(2).startsWith("NO,"));
        }

        // Back on Main, which clears the finished invoice's picks; a purchase invoice raises the stock.
        mainScreen.pause().resume();
        // A new sheet choice gives a new AddInvoice; the sales screen above has already finished.
        ActivityController<AddInvoice> purchase = newInvoice(R.id.bs_purchase_button);
        pickClientAndGoods(purchase, "5");
        export(purchase.get(), R.id.bs_add_save);
        assertEquals("102", inventory(2));
        // The test expects the counter to read 2 after these two saves.
        assertEquals("2", prefs.getString("InvoiceCounter", null));
    }

    @Test
    public void freeTierLimitsRefuseTheSaveAndTheFourthGoods() {
        // With the counter at 4, the test expects the next save to be refused behind the
        // free-version dialog.
        prefs.edit().putString("InvoiceCounter", "4").commit();
        int before = db.countRows("Invoice");
        ActivityController<AddInvoice> screen = newInvoice(R.id.bs_sales_button);
        pickClientAndGoods(screen, "1");
        export(screen.get(), R.id.bs_add_save);
        // Nothing was written and the editor stays open behind the dialog.
        assertEquals(before, db.countRows("Invoice"));
        assertFalse(screen.get().isFinishing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id._action_des)).getText().toString().contains("نسخه رایگان"));

        // Three goods lines, joined by "##", each with comma-separated fields; a fourth pick must
        // be refused.
        prefs.edit().putString("GoodsSingleList", "1,A,10,u,1,,0##2,B,10,u,1,,0##3,C,10,u,1,,0").commit();
        screen.get().findViewById(R.id._invoice_choose_goods).performClick();
        // Null shows that no goods list was started; the dialog is shown instead.
        assertNull(next());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id._action_des)).getText().toString().contains("3 کالا"));
    }

    @Test
    public void missingClientOrBannedCharacterIsRefused() {
        // No client is picked on this invoice, so the first export is refused.
        ActivityController<AddInvoice> screen = newInvoice(R.id.bs_pish_button);
        export(screen.get(), R.id.bs_add_save);
        assertEquals("لطفا تمامی اطلاعات لازم را تکمیل کنید.", lastMessage());
        assertFalse(screen.get().isFinishing());

        screen.get().findViewById(R.id._invoice_choose_goods).performClick();
        ListGoods goods = follow(ListGoods.class);
        goods.itemsList.getChildAt(0).findViewById(R.id.goods_card).performClick();
        AddGoods add = follow(AddGoods.class);
        // The comma in the name is the separator of stored lists such as GoodsSingleList and is
        // expected to trip the banned-character check.
        add.goodsName.setText("Disk, large");
        add.findViewById(R.id.FAB_save_data).performClick();
        assertEquals("از نمادهای !@#$%^&* و اموجی‌های پشتیبانی نشده نباید استفاده شود.", lastMessage());
        // The refused line is not added, so the goods list stays empty.
        assertEquals("", prefs.getString("GoodsSingleList", null));

        // A profile that never stored a selection is refused the same way.
        prefs.edit().remove("ClientSingleList").remove("GoodsSingleList").commit();
        // An absent key, unlike an empty one, is expected to get the same refusal.
        export(screen.get(), R.id.bs_add_save);
        assertEquals("لطفا تمامی اطلاعات لازم را تکمیل کنید.", lastMessage());
    }

    @Test
    public void savedInvoiceOpensFromTheListUpdatesArchivesAndRecovers() {
        ActivityController<AddInvoice> screen = newInvoice(R.id.bs_sales_button);
        pickClientAndGoods(screen, "1");
        // Dated into the invoice tab's range (the last two months up to ten days ago).
        screen.get().findViewById(R.id._invoice_header_1).performClick();
        AddInvoiceHeader header = follow(AddInvoiceHeader.class);
        // Fifteen days back lies inside the range the tab lists, so the row shows up.
        header.invoiceDate.setText(PersianUtils.daysBefore(PersianUtils.today(), 15));
        header.findViewById(R.id.FAB_save_data).performClick();
        back(screen);
        export(screen.get(), R.id.bs_add_save);
        // A fresh Main loads its list from the database, which now holds the saved invoice; the
        // old main field is replaced.
        main = Robolectric.buildActivity(Main.class).setup().get();
        // The test takes the first row as the invoice just saved.
        View row = main.fragment1.itemsList.getChildAt(0);
        row.findViewById(R.id.invoice_card).performClick();
        Intent update = next();
        assertEquals("UPDATE", update.getStringExtra("TASK"));
        // Kept as a string for column(), which binds it as the query argument.
        String id = update.getStringExtra("_invoice_id");

        AddInvoice opened = Robolectric.buildActivity(AddInvoice.class, update).setup().get();
        assertEquals("علی تهرانی", text(opened, R.id._invoice_client_name));
        ((EditText) opened.findViewById(R.id.edit_description)).setText("changed");
        // Income off keeps the invoice out of the income figures, as a proforma.
        opened.incomeSwitch.setChecked(false);
        export(opened, R.id.bs_add_save);
        assertEquals("changed", column(id, "Description"));
        // Opened as a sales invoice, but with income off it is expected to be stored as
        // PISH_INVOICE.
        assertEquals("PISH_INVOICE", column(id, "DiscountType"));

        // Rebuilt from the same intent, so each info click starts from the stored row.
        opened = Robolectric.buildActivity(AddInvoice.class, update).setup().get();
        opened.findViewById(R.id.info).performClick();
        assertEquals("FALSE", column(id, "Publish"));
        // The same intent now carries _invoice_publish FALSE; the info click then writes TRUE, so
        // the extra gives the state the click toggles from.
        update.putExtra("_invoice_publish", "FALSE");
        opened = Robolectric.buildActivity(AddInvoice.class, update).setup().get();
        opened.findViewById(R.id.info).performClick();
        assertEquals("TRUE", column(id, "Publish"));
    }

    private String column(String id, String name) {
        // The column name is spliced into the SQL, since names cannot be bound parameters; only
        // the id is bound.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT " + name + " FROM Invoice WHERE ID = ?", new String[]{id})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }
}
