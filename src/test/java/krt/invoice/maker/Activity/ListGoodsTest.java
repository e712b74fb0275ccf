/*
 * Robolectric tests of the goods list. Goods are inserted directly through InvoiceDatabase. In the
 * first test the screen is opened with an intent, a search narrows the list, and clicking a row
 * starts AddGoods with TASK ADD_TO_INVOICE and the goods name, showing a warning toast for an
 * out-of-stock item. In the second test the screen is built without an intent, and its add button
 * starts AddGoods with TASK ADD.
 */
package krt.invoice.maker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.database.InvoiceDatabase;
import krt.invoice.maker.R;

@RunWith(RobolectricTestRunner.class)
public class ListGoodsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRowOpensAddGoodsForTheInvoiceAndWarnsWhenOutOfStock() {
        InvoiceDatabase db = new InvoiceDatabase(app);
        // Pen has 0 and Paper has 9 as the last argument; only Pen's row triggers the stock
        // warning.
        db.insertGoods("Pen", "100", "pcs", "1", "", "0", "0");
        db.insertGoods("Paper", "50", "pcs", "1", "", "0", "9");
        ListGoods screen = Robolectric.buildActivity(ListGoods.class, new Intent(app, ListGoods.class)).setup().get();
        assertEquals("انتخاب کالا", ((TextView) screen.findViewById(R.id.toolsbar_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.ItemsList);
        assertEquals(2, list.getChildCount());

        ((EditText) screen.findViewById(R.id.search_items)).setText("Paper");
        // The search filters the shown rows as the text changes, leaving only Paper.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.goods_card).performClick();
        // Clicking Paper shows no toast at all.
        assertEquals(0, ShadowToast.shownToastCount());
        ((EditText) screen.findViewById(R.id.search_items)).setText("Pen");
        list.getChildAt(0).findViewById(R.id.goods_card).performClick();
        assertEquals("موجودی کالا به اتمام رسیده است. موجودی را افزایش دهید.", OutputRun.lastMessage());
        // Even with the warning, the row click starts AddGoods and the screen finishes.
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(AddGoods.class.getName(), add.getComponent().getClassName());
        assertEquals("ADD_TO_INVOICE", add.getStringExtra("TASK"));
        assertEquals("Pen", add.getStringExtra("_goods_name"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void plusOpensAddGoodsInCatalogueMode() {
        ListGoods screen = Robolectric.buildActivity(ListGoods.class).setup().get();
        screen.findViewById(R.id.FAB_add_client).performClick();
        // Built without an intent, the add button starts AddGoods with TASK ADD rather than
        // ADD_TO_INVOICE.
        assertEquals("ADD", shadowOf(screen).getNextStartedActivity().getStringExtra("TASK"));
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
