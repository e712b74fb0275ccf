/*
 * Robolectric tests of FM3, the reports tab of Main. They cover the dashboard counts, the month's
 * figures and chart, a monthly report of 24 rows paged 18 first and 6 on scroll, the colour reset
 * when a holder is rebound, the closing of the client-count cursors, and the chart arrows'
 * messages. Each test seeds the database first. openTab then runs Splash, which adds its own
 * samples, accepts the terms, builds Main, selects the third tab and idles the looper so the tab
 * finishes loading.
 */
package krt.invoice.maker.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import helpers.PersianUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.database.InvoiceDatabase;
import app.ui.goods.ReportViewHolder;
import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

@RunWith(RobolectricTestRunner.class)
public class FM3Test {
    private final Context app = RuntimeEnvironment.getApplication();

    // Splash's first run writes the profile and its samples (a client, two goods, today's 8557700 sale);
    // the terms are taken as accepted.
    private FM3 openTab() {
        Robolectric.buildActivity(Splash.class).setup();
        app.getSharedPreferences("UserProfile", Context.MODE_PRIVATE).edit().putString("ConfirmTerms", "TRUE").putString("ConfirmTerms2", "TRUE").commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.bottomNavigation.setSelectedItemId(R.id.st_btn3);
        // Three seconds of simulated time let delayed posts from the tab's loading run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return main.fragment3;
    }

    private static void invoice(InvoiceDatabase db, String date, String type, String income, String client) {
        // Each invoice is paid ("YES"), with income used both as the total and as the amount paid.
        db.insertInvoice("F", "1", "0", "0", date, "YES", income, "30", type, "0", income, "0", "", client, "");
    }

    // Latin digits only, so "۱٬۵۰۰ تومان" reads "1500"
    private static String digits(View root, int id) {
        // The regex keeps the minus sign, so a negative figure still reads as one.
        return PersianUtils.toLatinDigits(((TextView) root.findViewById(id)).getText().toString()).replaceAll("[^0-9-]", "");
    }

    @Test
    public void dashboardShowsCountsMonthFiguresAndTodaysChartHint() {
        InvoiceDatabase db = new InvoiceDatabase(app);
        db.insertClient("Ali", "0912", "", "", "", "");
        db.insertGoods("Pen", "100", "pcs", "1", "", "0", "10");
        String today = PersianUtils.today();
        invoice(db, today, "SALES_INVOICE", "1500", "Ali");
        invoice(db, today, "PURCHASE_INVOICE", "400", "Shop");
        invoice(db, PersianUtils.daysBefore(today, 40), "SALES_INVOICE", "1000", "Ali");

        FM3 fm3 = openTab();
        View root = fm3.rootView;
        assertEquals(View.VISIBLE, root.getVisibility());
        // Four invoices: the three inserted here plus Splash's sample sale.
        assertEquals("4", digits(root, R.id._txt_invoice));
        // Two clients: Ali and Splash's sample client. "Shop" is only named on an invoice and is
        // never inserted as a client.
        assertEquals("2", digits(root, R.id._txt_clients));
        // Three goods: Pen plus Splash's two samples.
        assertEquals("3", digits(root, R.id._txt_goods));
        // This month's sales are 1500+8557700 = 8559200. The 40-day-old sale is left out.
        assertEquals("8559200", digits(root, R.id._txt_invoice_income));
        assertEquals("400", digits(root, R.id._txt_invoice_expense));
        // sales less purchases over the last month, against 1000 the month before
        assertEquals("8558800", digits(root, R.id._txt_income));
        // The change against last month is (8558800−1000)/1000×100 = 855780.
        assertEquals("855780", digits(root, R.id._txt_more_percentage));
        assertTrue(((TextView) root.findViewById(R.id._txt_more_percentage)).getText().toString().contains("بیشتر"));
        assertTrue(PersianUtils.toLatinDigits(fm3.chartHintText.getText().toString()).contains("8,559,200 تومان"));
        assertEquals(7, fm3.chart02Values.size());
        // The chart has seven values, and the last one, index 6, is today's sales of 8559200.
        assertEquals(8559200.0, (double) fm3.chart02Values.get(6), 0);
        assertEquals("تومان", ((TextView) root.findViewById(R.id.row_income_unit)).getText().toString());
    }

    @Test
    public void monthlyReportPagesItsTwentyFourMonthsAndSumsEachMonth() {
        InvoiceDatabase db = new InvoiceDatabase(app);
        // the 15th, never a month's first day, which two month rows share
        String day = PersianUtils.daysBefore(PersianUtils.today(), 150).substring(0, 8) + "15";
        // Two sales and one purchase fall on the same day. That month's row should read 3
        // invoices, 2 distinct clients (Ali, Reza) and income 700+300−200 = 800.
        invoice(db, day, "SALES_INVOICE", "700", "Ali");
        invoice(db, day, "SALES_INVOICE", "300", "Reza");
        invoice(db, day, "PURCHASE_INVOICE", "200", "Ali");

        FM3 fm3 = openTab();
        ViewGroup list = fm3.itemsList;
        // The first page shows 18 months. Scrolling the 300-pixel-high view to its bottom loads
        // the remaining 6.
        assertEquals(18, list.getChildCount());
        NestedScrollView scroll = fm3.rootScrollView;
        scroll.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 300);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - 300);
        assertEquals(24, list.getChildCount());

        int matching = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (digits(row, R.id._report_invoice).equals("3")) {
                matching++;
                assertEquals("2", digits(row, R.id._report_client));
                assertEquals("800", digits(row, R.id._report_income));
            }
        }
        // Exactly one month has 3 invoices, so the sums land on a single row and are not split or
        // duplicated.
        assertEquals(1, matching);
    }

    @Test
    public void aHolderReusedAfterRowOneGetsDarkTextAgain() {
        FM3 fm3 = openTab();
        ReportViewHolder holder = (ReportViewHolder) fm3.reportAdapter.onCreateViewHolder(fm3.itemsList, 0);
        // Binding position 1 and then position 2 on the same holder checks that the styling
        // applied for row one does not stay with the holder.
        fm3.reportAdapter.onBindViewHolder(holder, 1);
        fm3.reportAdapter.onBindViewHolder(holder, 2);
        assertEquals(app.getColor(R.color.fm_Title), holder.dateView.getCurrentTextColor());
        assertEquals(app.getColor(R.color.fm_Title), holder.incomeView.getCurrentTextColor());
    }

    @Test
    public void reportRebuildClosesItsClientCountCursors() {
        FM3 fm3 = openTab();
        // The client-count cursors that the report rebuild opens are kept, to see them closed.
        List<Cursor> clientCounts = new ArrayList<>();
        // Open params take effect only when the database is opened next, so it is closed first.
        // The cursor factory is then installed through the helper's private mOpenParamsBuilder
        // field.
        fm3.reportDatabase.close();
        SQLiteDatabase.OpenParams.Builder params = ReflectionHelpers.getField(fm3.reportDatabase, "mOpenParamsBuilder");
        params.setCursorFactory((db, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            // Only cursors whose SQL counts distinct ClientList values are recorded. Every cursor
            // is still built by SQLiteCursor, so queries behave as usual.
            if (query.toString().contains("COUNT(DISTINCT ClientList)")) clientCounts.add(cursor);
            return cursor;
        });
        fm3.Add_Rows();
        // One client count per month gives 24 cursors, and all of them must be closed once
        // Add_Rows returns.
        assertEquals(24, clientCounts.size());
        for (Cursor cursor : clientCounts) assertTrue(cursor.isClosed());
    }

    @Test
    public void chartArrowsSayThereIsNoOtherReport() {
        FM3 fm3 = openTab();
        // With no other report in either direction, each arrow shows a message saying there is
        // nothing to move to.
        fm3.rootView.findViewById(R.id._next_data_in_chart).performClick();
        assertEquals("گزارشی برای آینده دردسترس نیست.", lastMessage());
        fm3.rootView.findViewById(R.id._prev_data_in_chart).performClick();
        assertEquals("گزارشی برای گذشته دردسترس نیست.", lastMessage());
    }

    private static String lastMessage() {
        // The message is the second child of the toast's custom view.
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)).getText().toString();
    }
}
