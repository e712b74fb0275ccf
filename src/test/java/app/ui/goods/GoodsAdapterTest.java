/*
 * Checks the invoice screen's goods list against the GoodsSingleList string kept in the
 * UserProfile preferences. invoiceLines walks the app from Splash through Main's add button and
 * the sales choice to an AddInvoice screen. It then writes the list and cycles the screen so the
 * screen reads it. The tests inspect the adapter's rows and click a row's icon to remove a line,
 * checking both the stored string and the adapter count.
 */
package app.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import krt.invoice.maker.Activity.AddInvoice;
import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

@RunWith(RobolectricTestRunner.class)
public class GoodsAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the text of one TextView inside a row the adapter built.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The same preferences file the app keeps its profile and the invoice's goods list in.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);

    // A new sales invoice whose goods lines are the given GoodsSingleList.
    private ListView invoiceLines(String goods) {
        Robolectric.buildActivity(Splash.class).setup();
        // Both terms flags set to "TRUE" let Main open past the terms step.
        prefs.edit().putString("ConfirmTerms", "TRUE").putString("ConfirmTerms2", "TRUE").commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.fragment1.rootView.findViewById(R.id.FAB_add_invoice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bs_sales_button).performClick();
        // Runs the work the clicks queued on the main looper, so the AddInvoice intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<AddInvoice> screen = Robolectric.buildActivity(AddInvoice.class, shadowOf(app).getNextStartedActivity()).setup();
        // The list is written after setup, so the pause and resume that follow are what bring it
        // into the screen; the test relies on the resume path reading it.
        prefs.edit().putString("GoodsSingleList", goods).commit();
        screen.pause().resume();
        return screen.get().goodsListView;
    }

    @Test
    public void invoiceGoodsLinesShowTheirRecordsAndTheIconRemovesOne() {
        // Two lines as AddGoods stores them: id, name, price, unit, count, note, discount.
        ListView lines = invoiceLines("1,Pen,2500,pcs,3,,0##2,Ink,400,pcs,1,,0");
        // Records are split on "##", giving two rows.
        assertEquals(2, lines.getAdapter().getCount());
        View second = lines.getAdapter().getView(1, null, lines);
        assertEquals("2", text(second, R.id.row_goods_icon_text));
        assertEquals("Ink", text(second, R.id.row_goods_title));
        // Ink's price of 400 with a count of 1 shows as 400 in Persian digits.
        assertEquals("۴۰۰", text(second, R.id.row_goods_price));
        assertEquals("تومان", text(second, R.id.row_goods_price_unit));
        // Pen's row shows 2500 × 3 = 7500 with a grouping comma, so the row price is price times
        // count.
        assertEquals("۷,۵۰۰", text(lines.getAdapter().getView(0, null, lines), R.id.row_goods_price));

        // Clicking the icon deletes that line from the stored string and from the adapter at once.
        second.findViewById(R.id.row_goods_icon).performClick();
        assertEquals("1,Pen,2500,pcs,3,,0", prefs.getString("GoodsSingleList", null));
        assertEquals(1, lines.getAdapter().getCount());
    }

    @Test
    public void removingALineKeepsTheLineWhoseNameHoldsItsName() {
        // "Pencil" contains "Pen", so removing Pen must match whole records and not a substring,
        // or Pencil could be dropped too.
        ListView lines = invoiceLines("1,Pen,2500,pcs,3,,0##2,Pencil,400,pcs,1,,0");
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.row_goods_icon).performClick();
        assertEquals("2,Pencil,400,pcs,1,,0", prefs.getString("GoodsSingleList", null));
    }
}
