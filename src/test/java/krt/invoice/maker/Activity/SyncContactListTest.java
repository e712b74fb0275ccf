/*
 * Tests SyncContactList's import of the device address book into the app's client database, with a
 * test ContentProvider registered under the contacts authority answering the queries. With
 * READ_CONTACTS granted the screen imports on its own after a delay, shows a toast and finishes;
 * without it, it requests the permission and imports only after a granted result arrives. Clients
 * are read back through InvoiceDatabase.
 */
package krt.invoice.maker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import app.database.InvoiceDatabase;
import app.ui.goods.ClientRecord;

@RunWith(RobolectricTestRunner.class)
public class SyncContactListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's contacts: Sara with two numbers, Reza with one, Nima with none. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * A query on Contacts.CONTENT_URI returns the three contacts; any other URI is answered as
         * the phone table, filtered by args[0] as the contact id, so id 1 gives two rows, id 2 one
         * and id 3 none. args must be non-null here.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                contacts.addRow(new Object[]{"1", "Sara"});
                contacts.addRow(new Object[]{"2", "Reza"});
                contacts.addRow(new Object[]{"3", "Nima"});
                return contacts;
            }
            // Each row holds three values (id, an empty string, the number), so the caller's
            // projection must have three columns in that order; otherwise addRow throws
            // IllegalArgumentException.
            MatrixCursor phones = new MatrixCursor(projection);
            String[][] numbers = {{"1", "0912 111"}, {"1", "0935 222"}, {"2", "0901 333"}};
            for (String[] number : numbers) {
                if (number[0].equals(args[0])) {
                    phones.addRow(new Object[]{number[0], "", number[1]});
                }
            }
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void phoneBook() {
        // Registered before each test so the screen's ContentResolver reaches Contacts instead of
        // an empty provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private ArrayList<ClientRecord> clients() {
        // Read through a new InvoiceDatabase on the same application, so it sees what the screen
        // stored.
        return new InvoiceDatabase(app).listClients(0, 15);
    }

    @Test
    public void grantedPermissionImportsEachNumberAsAClient() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        SyncContactList screen = Robolectric.buildActivity(SyncContactList.class).setup().get();
        // 3000 ms lets the screen's delayed import run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("لیست مخاطبین اضافه شد، براساس نیاز ویرایش کنید.", OutputRun.lastMessage());
        assertTrue(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ArrayList<ClientRecord> clients = clients();
        // One client per phone number: Sara's two numbers give two, Reza one, and Nima, with no
        // number, none.
        assertEquals(3, clients.size());
        // The expected order is the reverse of the import order (Sara 0912 111, Sara 0935 222,
        // Reza 0901 333).
        assertEquals("Reza", clients.get(0).name);
        assertEquals("0901 333", clients.get(0).phone);
        assertEquals("0935 222", clients.get(1).phone);
        assertEquals("Sara", clients.get(2).name);
    }

    @Test
    public void withoutPermissionItAsksAndImportsOnlyOnceGranted() {
        SyncContactList screen = Robolectric.buildActivity(SyncContactList.class).setup().get();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        screen.onRequestPermissionsResult(SyncContactList.PERMISSION_REQUEST_CODE, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        // 3050 ms is longer than the delay the granted test waits, so a denied result that
        // imported anything would show here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3050));
        assertEquals(0, clients().size());
        assertFalse(screen.isFinishing());

        // Granted in the shadow before the result is delivered, so a permission check inside the
        // screen also passes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        screen.onRequestPermissionsResult(SyncContactList.PERMISSION_REQUEST_CODE, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(3, clients().size());
    }
}
