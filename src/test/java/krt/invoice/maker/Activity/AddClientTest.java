/*
 * Drives the AddClient screen by filling its four fields and pressing save, then checks the Client
 * table through InvoiceDatabase and the latest toast's text. New clients are inserted, and refused
 * input leaves the table and the screen as they were. An intent carrying the _client_ extras opens
 * the screen in edit mode, where save updates the row and the info view deletes it.
 */
package krt.invoice.maker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.database.InvoiceDatabase;
import app.ui.goods.ClientRecord;
import krt.invoice.maker.R;

@RunWith(RobolectricTestRunner.class)
public class AddClientTest {
    /**
     * Opened on the same application context as the screen, so both read the same database.
     */
    private final InvoiceDatabase db = new InvoiceDatabase(RuntimeEnvironment.getApplication());

    static String lastMessage() {
        // The toast uses a custom layout whose second child holds the text, so the message is read
        // from child 1 and not from the toast itself.
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)).getText().toString();
    }

    private static AddClient open(Intent intent) {
        return Robolectric.buildActivity(AddClient.class, intent).setup().get();
    }

    /**
     * Each call is one save attempt, so repeated calls test several inputs on the same open
     * screen.
     */
    private static void fill(AddClient screen, String name, String phone, String fax, String address) {
        ((EditText) screen.findViewById(R.id.edit_client_name)).setText(name);
        ((EditText) screen.findViewById(R.id.edit_client_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.edit_client_fax)).setText(fax);
        ((EditText) screen.findViewById(R.id.edit_client_adrs)).setText(address);
        screen.findViewById(R.id.FAB_save_data).performClick();
    }

    @Test
    public void newClientIsSavedWithPersianDigitsAndTheScreenCloses() {
        AddClient screen = open(new Intent(RuntimeEnvironment.getApplication(), AddClient.class));
        fill(screen, "Sara", "0912", "021", "Tehran");
        ArrayList<ClientRecord> clients = db.listClients(0, 15);
        assertEquals(1, clients.size());
        assertEquals("Sara", clients.get(0).name);
        // The name is stored as typed, but the Latin digits in the phone are stored as Persian
        // digits.
        assertEquals("۰۹۱۲", clients.get(0).phone);
        assertEquals("مشتری جدید اضافه شد.", lastMessage());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void missingFieldsAndBannedCharactersAreRefused() {
        AddClient screen = open(new Intent(RuntimeEnvironment.getApplication(), AddClient.class));
        // An empty fax alone is refused, so all four fields are required.
        fill(screen, "Sara", "0912", "", "Tehran");
        assertEquals("نام، شماره تماس و آدرس مشتری را وارد کنید.", lastMessage());
        // A "#" in the name is refused.
        fill(screen, "Sara#1", "0912", "021", "Tehran");
        assertTrue(lastMessage().startsWith("از نمادهای"));
        // Neither refusal writes a row.
        assertEquals(0, db.countRows("Client"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void editModeUpdatesAndTheTrashIconDeletes() {
        db.insertClient("Old", "1", "2", "Here", "", "");
        ClientRecord old = (ClientRecord) db.listClients(0, 1).get(0);
        // The id travels as a string extra, with every other field copied from the stored row.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddClient.class)
                .putExtra("_client_id", String.valueOf(old.id)).putExtra("_client_name", old.name)
                .putExtra("_client_phone", old.phone).putExtra("_client_fax", old.fax)
                .putExtra("_client_adrs", old.address).putExtra("_client_des", "").putExtra("_client_more", "");
        AddClient screen = open(edit);
        // Edit mode fills the fields from the intent.
        assertEquals("Here", ((EditText) screen.findViewById(R.id.edit_client_adrs)).getText().toString());
        fill(screen, "New", "1", "2", "There");
        ClientRecord updated = (ClientRecord) db.listClients(0, 15).get(0);
        assertEquals("New", updated.name);
        assertEquals("There", updated.address);
        // One row after saving shows that edit mode updates in place instead of inserting.
        assertEquals(1, db.countRows("Client"));

        // The same edit intent opens a fresh screen, whose info view deletes the client.
        open(edit).findViewById(R.id.info).performClick();
        assertEquals(0, db.countRows("Client"));
        assertEquals("این مشتری از لیست شما حذف شد.", lastMessage());
    }
}
