/*
 * Drives AddGoods in its three TASK modes. ADD and UPDATE write the Goods table. ADD_TO_INVOICE
 * instead appends one comma-separated record to the GoodsSingleList preference string, joining
 * records with "##", and refuses a name already on the list. Each fill types every field with the
 * unit "pcs" and presses save once. The tests check the table, the stored string or the latest
 * toast through OutputRun.lastMessage.
 */
package krt.invoice.maker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.InvoiceDatabase;
import app.ui.goods.GoodsRecord;
import krt.invoice.maker.R;

@RunWith(RobolectricTestRunner.class)
public class AddGoodsTest {
    private final InvoiceDatabase db = new InvoiceDatabase(RuntimeEnvironment.getApplication());
    /**
     * The preferences the invoice's goods list lives in; tests seed and read GoodsSingleList here.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);

    /**
     * extras are key and value pairs; an odd count would throw on the missing value.
     */
    private static AddGoods open(String task, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddGoods.class).putExtra("TASK", task);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(AddGoods.class, intent).setup().get();
    }

    private static void type(AddGoods screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void fill(AddGoods screen, String name, String price, String discount, String count, String inventory) {
        type(screen, R.id.edit_goods_name, name);
        type(screen, R.id.edit_goods_price, price);
        type(screen, R.id.edit_goods_unit, "pcs");
        type(screen, R.id.edit_goods_discount, discount);
        type(screen, R.id.edit_goods_count, count);
        type(screen, R.id.edit_goods_inventory, inventory);
        screen.findViewById(R.id.FAB_save_data).performClick();
    }

    @Test
    public void addGoodsStoresLatinDigitsAndCalculatorOpens() {
        AddGoods screen = open("ADD");
        // A price of 1500 with a discount of 100 passes because the discount is below the price.
        fill(screen, "Pen", "1500", "100", "2", "7");
        GoodsRecord pen = (GoodsRecord) db.listGoods(0, 15).get(0);
        // Goods keep Latin digits, unlike a client's phone.
        assertEquals("1500", pen.price);
        assertEquals("7", pen.inventory);
        assertEquals("کالا به لیست شما اضافه شد.", OutputRun.lastMessage());
        assertTrue(screen.isFinishing());

        AddGoods other = open("ADD");
        other.findViewById(R.id.FAB_calculator).performClick();
        // The calculator button only starts the Calculator activity, whose intent is read from the
        // screen's shadow.
        assertEquals(Calculator.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void discountNotBelowPriceIsRefused() {
        // A discount equal to the price is already refused, so the discount must be strictly
        // lower.
        fill(open("ADD"), "Pen", "100", "100", "1", "1");
        assertEquals("مبلغ تخفیف نمی‌تواند بیشتر از قیمت کالا باشد", OutputRun.lastMessage());
        assertEquals(0, db.countRows("Goods"));
    }

    @Test
    public void updateModeEditsAndTheTrashIconDeletes() {
        // The row starts with inventory "0".
        db.insertGoods("Pen", "100", "pcs", "1", "", "0", "");
        String id = String.valueOf(((GoodsRecord) db.listGoods(0, 1).get(0)).id);
        AddGoods screen = open("UPDATE", "_goods_id", id, "_goods_name", "Pen", "_goods_price", "100");
        // No inventory extra was passed, yet the field shows the row's 0.
        assertEquals("0", ((EditText) screen.findViewById(R.id.edit_goods_inventory)).getText().toString());
        fill(screen, "Pencil", "200", "0", "1", "4");
        GoodsRecord pencil = (GoodsRecord) db.listGoods(0, 1).get(0);
        // Saving in UPDATE mode rewrites that same row, still the only one in the table.
        assertEquals("Pencil", pencil.name);
        assertEquals("4", pencil.inventory);

        // The info view in UPDATE mode deletes the row named by _goods_id.
        open("UPDATE", "_goods_id", id, "_goods_name", "Pencil").findViewById(R.id.info).performClick();
        assertEquals(0, db.countRows("Goods"));
    }

    @Test
    public void addToInvoiceAppendsOneLineAndRefusesTheSameName() {
        // An empty list and the choosing flag set stand for an invoice waiting for a picked goods
        // line.
        prefs.edit().putString("GoodsSingleList", "").putString("isChoosingGoods", "TRUE").commit();
        AddGoods screen = open("ADD_TO_INVOICE", "_goods_id", "3", "_goods_name", "Pen");
        // Inventory does not apply to an invoice line, so its field is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.inventory_holder).getVisibility());
        fill(screen, "Pen", "100", "0", "2", "");
        // Fields go in the order id, name, price, unit, count, an empty note and discount; the id
        // comes from the extra and the rest from the typed fields.
        assertEquals("3,Pen,100,pcs,2,,0", prefs.getString("GoodsSingleList", null));
        // Adding the line also sets the choosing flag to "FALSE".
        assertEquals("FALSE", prefs.getString("isChoosingGoods", null));

        // The same name is refused whatever the count, and the stored string stays as it was.
        fill(open("ADD_TO_INVOICE", "_goods_id", "3"), "Pen", "100", "0", "1", "");
        assertEquals("تکراری، یک کالا با همین اسم ثبت شده است.", OutputRun.lastMessage());
        assertEquals("3,Pen,100,pcs,2,,0", prefs.getString("GoodsSingleList", null));
    }

    @Test
    public void aNameInsideAnotherLinesNameIsNoDuplicate() {
        prefs.edit().putString("GoodsSingleList", "4,Pencil,100,pcs,2,,0").commit();
        // "Pen" inside "Pencil" is not a duplicate: names are compared whole, and the new record
        // is appended after a "##".
        fill(open("ADD_TO_INVOICE", "_goods_id", "3"), "Pen", "100", "0", "1", "");
        assertEquals("4,Pencil,100,pcs,2,,0##3,Pen,100,pcs,1,,0", prefs.getString("GoodsSingleList", null));
    }
}
