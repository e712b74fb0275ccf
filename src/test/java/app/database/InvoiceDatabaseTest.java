/*
 * Robolectric tests for InvoiceDatabase, with a new instance opened before each test. They cover
 * client paging and search, goods search and inventory changes, invoice lists by status filter,
 * date-range sums and the upgrade path. The invoice helper fixes every other insertInvoice column,
 * so a test varies only name, date, paid flag, income and type.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.ui.goods.ClientRecord;
import app.ui.goods.GoodsRecord;
import app.ui.goods.InvoiceRecord;

@RunWith(RobolectricTestRunner.class)
public class InvoiceDatabaseTest {
    private InvoiceDatabase db;

    @Before
    public void open() {
        db = new InvoiceDatabase(RuntimeEnvironment.getApplication());
    }

    private void invoice(String name, String date, String isPaid, String income, String type) {
        // The date is written to two columns of the row.
        db.insertInvoice(name, "1", "0", "0", date, isPaid, income, date, type, "0", "0", "0", "", "1,A", "");
    }

    @Test
    public void clientsPageNewestFirstAndSearchNameOrPhone() {
        // Seventeen clients fill one page of 15 and leave 2 for a second page.
        for (int i = 1; i <= 17; i++) {
            db.insertClient("Client" + i, "0912" + i, "", "", "", "");
        }
        ArrayList<ClientRecord> first = db.listClients(0, 15);
        assertEquals(15, first.size());
        // Lists are newest first: the last client inserted heads page one, and Client1 is last on
        // page two.
        assertEquals("Client17", first.get(0).name);
        ArrayList<ClientRecord> second = db.listClients(15, 15);
        assertEquals(2, second.size());
        assertEquals("Client1", second.get(1).name);
        // Only Client5's phone contains 09125, since the phones 091210 to 091217 do not. A name
        // search matching all 17 clients still returns at most 15.
        assertEquals("Client5", ((ClientRecord) db.searchClients("09125").get(0)).name);
        assertEquals(15, db.searchClients("Client").size());
    }

    @Test
    public void goodsSearchByNameAndInventoryMoves() {
        db.insertGoods("Pen", "100", "pcs", "1", "", "0", "10");
        db.insertGoods("Paper", "50", "pcs", "1", "", "0", "3");
        // One hit shows that matching ignores ASCII case ("Paper" for "pa"), while Pen doesn't
        // match.
        assertEquals(1, db.searchGoods("pa").size());
        GoodsRecord pen = (GoodsRecord) db.searchGoods("Pen").get(0);
        // Inventory may drop below zero and is stored as text: 10 - 12 = -2, then -2 + 5 = 3.
        db.decreaseInventory(String.valueOf(pen.id), 12);
        assertEquals("-2", ((GoodsRecord) db.searchGoods("Pen").get(0)).inventory);
        db.increaseInventory(String.valueOf(pen.id), 5);
        // Offset 1 skips the newest row, Paper, leaving Pen.
        assertEquals("3", ((GoodsRecord) db.listGoods(1, 15).get(0)).inventory);
    }

    @Test
    public void invoiceListsByStatusAndSums() {
        invoice("Sold", "1403/05/02", "NO,0", "500", "SALES_INVOICE");
        invoice("Bought", "1403/05/03", "YES,0", "200", "PURCHASE_INVOICE");
        invoice("Offer", "1403/05/04", "NO,0", "900", "PISH_INVOICE");
        // The two NO,0 rows are the unpaid ones, newest date first, and the proforma counts among
        // them.
        ArrayList<InvoiceRecord> unpaid = db.listInvoices(0, 15, "UNPAID");
        assertEquals(2, unpaid.size());
        assertEquals("Offer", unpaid.get(0).name);
        assertEquals("Bought", ((InvoiceRecord) db.listInvoices(0, 15, "PAID").get(0)).name);
        InvoiceRecord sold = unpaid.get(1);
        // The trailing FALSE archives Sold, which then lists under ARCHIVE and leaves only Offer
        // under UNPAID.
        db.updateInvoice(String.valueOf(sold.id), "Sold", "1", "0", "0", "1403/05/02", "NO,0", "500", "", "SALES_INVOICE",
                "0", "0", "0", "", "1,A", "", "FALSE");
        assertEquals("Sold", ((InvoiceRecord) db.listInvoices(0, 15, "ARCHIVE").get(0)).name);
        assertEquals(1, db.listInvoices(0, 15, "UNPAID").size());

        // padDateParts zero-pads month and day, so 1403/5/1 becomes 1403/05/01 and matches the
        // stored two-digit form.
        String from = InvoiceDatabase.padDateParts("1403/5/1");
        assertEquals("1403/05/01", from);
        // For month 05, sales are 500 and purchases 200, so profit is 500 - 200 = 300. The
        // archived sale still counts, the proforma's 900 counts in none of them, and a month with
        // no invoices sums to 0.
        assertEquals(500, db.load_header_sale(from, "1403/05/31"));
        assertEquals(200, db.load_header_purchase(from, "1403/05/31"));
        assertEquals(300, db.day_profit_load(from, "1403/05/31"));
        assertEquals(0, db.load_header_sale("1403/06/01", "1403/06/31"));
        // The row count includes the archived invoice.
        assertEquals(3, db.countRows("Invoice"));
    }

    // A raised version rebuilds every table of an existing install.
    @Test
    public void upgradeRebuildsTheTables() {
        db.insertClient("Old", "0912", "", "", "", "");
        // Calling onUpgrade from 1 to 2 on the live database removes the client inserted just
        // before.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.countRows("Client"));
    }
}
