/*
 * Robolectric tests for Main's invoices tab: status tabs, paging on scroll, name search, row
 * amounts and the new-invoice button. Each test inserts its invoices before openTab, so the sample
 * invoice written by Splash is added last and lists first. The invoice helper adds a sales invoice
 * dated today with a given paid flag and a client field built from its name. The tab helper finds
 * a status tab by its label and assumes that label exists.
 */
package app.invoice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import helpers.PersianUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.InvoiceDatabase;
import krt.invoice.maker.Activity.AddInvoice;
import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

@RunWith(RobolectricTestRunner.class)
public class StatusListFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();

    // Splash's first run writes the profile and one unpaid sample invoice; the terms are taken as accepted.
    private StatusListFragment openTab() {
        Robolectric.buildActivity(Splash.class).setup();
        app.getSharedPreferences("UserProfile", Context.MODE_PRIVATE).edit().putString("ConfirmTerms", "TRUE").putString("ConfirmTerms2", "TRUE").commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.bottomNavigation.setSelectedItemId(R.id.st_btn4);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main.getApplication()).clearNextStartedActivities();
        return main.fragment4;
    }

    private void invoice(InvoiceDatabase db, String name, String paid) {
        // The client field is "1," then the name plus " Client", then a phone, and the row title
        // shows the middle part. The goods field is empty.
        db.insertInvoice(name, "1", "0", "0", PersianUtils.today(), paid, "100", "30", "SALES_INVOICE", "0", "100", "0", "", "1," + name + " Client,0912", "");
    }

    private TabLayout.Tab tab(StatusListFragment fragment, String label) {
        // The loop has no bound and stops only when a tab's text equals the label.
        for (int i = 0; ; i++) {
            TabLayout.Tab tab = fragment.statusTabs.getTabAt(i);
            if (label.equals(((TextView) tab.view).getText().toString())) return tab;
        }
    }

    @Test
    public void tabsListUnpaidPaidAndArchivedInvoices() {
        InvoiceDatabase db = new InvoiceDatabase(app);
        // Four invoices plus Splash's unpaid sample. UNPAID shows U1, U2 and the sample (3), PAID
        // shows P1, and ARCHIVE shows A1, which also drops out of UNPAID.
        invoice(db, "U1", "NO");
        invoice(db, "U2", "NO");
        invoice(db, "P1", "YES");
        invoice(db, "A1", "NO");
        ContentValues archived = new ContentValues();
        archived.put("Publish", "FALSE");
        // Setting Publish to FALSE in the table archives A1.
        db.getWritableDatabase().update("Invoice", archived, "Name = ?", new String[]{"A1"});

        StatusListFragment fragment = openTab();
        assertEquals(3, fragment.itemsList.getChildCount());
        assertTrue(tab(fragment, "پرداخت نشده").view.isSelected());
        tab(fragment, "پرداخت شده").view.performClick();
        assertEquals("PAID", fragment.statusFilter);
        assertEquals(1, fragment.itemsList.getChildCount());
        tab(fragment, "بایگانی").view.performClick();
        assertEquals("ARCHIVE", fragment.statusFilter);
        assertEquals(1, fragment.itemsList.getChildCount());
        tab(fragment, "پرداخت نشده").view.performClick();
        assertEquals("UNPAID", fragment.statusFilter);
        assertEquals(3, fragment.itemsList.getChildCount());
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPage() {
        InvoiceDatabase db = new InvoiceDatabase(app);
        // These 16 plus the sample make 17: 15 on the first page and the rest after scrolling.
        for (int i = 0; i < 16; i++) invoice(db, "U" + i, "NO");
        StatusListFragment fragment = openTab();
        assertEquals(15, fragment.itemsList.getChildCount());
        NestedScrollView scroll = fragment.rootScroll;
        // Measuring and laying out the scroll view by hand at 480 by 300 gives its child a real
        // height, so there is a bottom to scroll to.
        scroll.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 300);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - 300);
        assertEquals(17, fragment.itemsList.getChildCount());
    }

    @Test
    public void searchFiltersByNameAndAnEmptiedQueryReloads() {
        InvoiceDatabase db = new InvoiceDatabase(app);
        invoice(db, "Alpha", "NO");
        invoice(db, "Beta", "NO");
        StatusListFragment fragment = openTab();
        long now = SystemClock.uptimeMillis();
        // A touch is sent to the search box before typing.
        fragment.searchBox.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        fragment.searchBox.setText("Bet");
        assertEquals(1, fragment.itemsList.getChildCount());
        fragment.searchBox.setText("");
        // Emptying the query reloads the full unpaid list: Alpha, Beta and the sample.
        assertEquals(3, fragment.itemsList.getChildCount());
    }

    @Test
    public void anInvoiceWithoutGoodsDoesNotShowTheAmountOfTheRowAbove() {
        InvoiceDatabase db = new InvoiceDatabase(app);
        invoice(db, "Empty", "NO");
        // Pen has one goods line and a total of 7400, while Empty has none.
        db.insertInvoice("Pen", "2", "0", "0", PersianUtils.today(), "NO", "7400", "30", "SALES_INVOICE", "0", "100", "0", "", "2,Pen Client,0912", "1,Pen,2500,pcs,3,,0");
        StatusListFragment fragment = openTab();
        // newest first: Splash's sample, Pen, Empty
        assertEquals(java.text.NumberFormat.getInstance(new java.util.Locale("fa")).format(7400), rowText(fragment, 1, R.id.row_invoice_price));
        assertEquals("Empty Client", rowText(fragment, 2, R.id.row_invoice_title));
        // The row without goods shows a fixed label in its price slot, not Pen's amount from the
        // row above.
        assertEquals("پرداخت شد", rowText(fragment, 2, R.id.row_invoice_price));
    }

    private static String rowText(StatusListFragment fragment, int row, int id) {
        return ((TextView) fragment.itemsList.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void newInvoiceButtonOpensAddInvoice() {
        StatusListFragment fragment = openTab();
        // The new-invoice icon starts AddInvoice with TASK ADD.
        fragment.view.findViewById(R.id.fm4_icon1).performClick();
        Intent next = shadowOf(fragment.getActivity().getApplication()).getNextStartedActivity();
        assertEquals(AddInvoice.class.getName(), next.getComponent().getClassName());
        assertEquals("ADD", next.getStringExtra("TASK"));
    }
}
