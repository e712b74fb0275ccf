/*
 * Robolectric tests of the More tab's data tools for a GOLD user. Before each test, start() seeds
 * the profile, builds Main and shows the More tab. Each tool is reached by clicking its button and
 * then the OK of the dialog it shows. Screens that run after a delay are built from the started
 * intent, and the looper is advanced past that delay. File pickers are answered with a file URI
 * for a path in the cache directory. The tests compare raw database bytes and Client counts to
 * show when the database was or was not replaced.
 */
package krt.invoice.maker.Activity.ExportDB;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import app.database.InvoiceDatabase;
import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

/** The More tab's data tools, for a GOLD user: backup export and import, CSV export, delete all clients. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Main main;

    @Before
    public void start() {
        Robolectric.buildActivity(Splash.class).setup();
        app.getSharedPreferences("UserProfile", Context.MODE_PRIVATE).edit().putString("ConfirmTerms", "TRUE")
                .putString("ConfirmTerms2", "TRUE").putString("UserStatus", "GOLD").commit();
        main = Robolectric.buildActivity(Main.class).setup().get();
        main.bottomNavigation.setSelectedItemId(R.id.st_btn5);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
    }

    /** Taps the tool and the sheet's OK; returns what it starts. */
    private Intent tap(int button) {
        main.fragment5.rootView.findViewById(button).performClick();
        // Each tool asks for confirmation in a dialog, and nothing starts until its OK button is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id._action_ok).performClick();
        // Runs work posted by the click, so the started intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The tool's screen, after its delayed step. */
    private <T extends Activity> T tool(int button, Class<T> screen) {
        Intent intent = tap(button);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        return activity;
    }

    /** The system picker's answer: the file the user chose. */
    private static void pick(Activity activity, File file) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // Answers the screen's most recent request for a result with RESULT_OK and a file URI, so
        // the screen works on the chosen path.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private int clients() {
        try (Cursor c = new InvoiceDatabase(app).getReadableDatabase().rawQuery("SELECT COUNT(*) FROM Client", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    // Export copies the database to the chosen file; importing that file later brings its data back and restarts.
    @Test
    public void backupIsExportedAndImportedBack() throws Exception {
        File backup = new File(app.getCacheDir(), "backup.krt");
        ExportDatabase export = tool(R.id._setting_backup, ExportDatabase.class);
        pick(export, backup);
        // The export writes the live database file to the chosen file byte for byte, then
        // finishes.
        assertArrayEquals(Files.readAllBytes(app.getDatabasePath("factorsazdb").toPath()), Files.readAllBytes(backup.toPath()));
        assertTrue(export.isFinishing());

        int before = clients();
        // Delete-all is also a confirmed tool: after OK it empties Client, starts Splash and
        // finishes Main.
        assertEquals(Splash.class.getName(), tap(R.id._setting_delete_all_clients).getComponent().getClassName());
        assertEquals(0, clients());
        assertTrue(main.isFinishing());
        // The old Main is finishing, so a new one is built and its More tab shown before the
        // import button can be clicked.
        main = Robolectric.buildActivity(Main.class).setup().get();
        main.bottomNavigation.setSelectedItemId(R.id.st_btn5);
        shadowOf(Looper.getMainLooper()).idle();
        ImportDatabase restore = tool(R.id._setting_import_export, ImportDatabase.class);
        pick(restore, backup);
        // Importing the earlier backup brings the count back from 0 to its value at export time,
        // restarts through Splash and finishes the import screen.
        assertEquals(before, clients());
        assertEquals(Splash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(restore.isFinishing());
    }

    // A backup that cannot be read, at once or midway, leaves the database as it was: no restart, the screen stays open.
    @Test
    public void unreadableBackupReplacesNothing() throws Exception {
        byte[] database = Files.readAllBytes(app.getDatabasePath("factorsazdb").toPath());
        ImportDatabase restore = tool(R.id._setting_import_export, ImportDatabase.class);
        // This path does not exist, so reading the backup fails immediately.
        pick(restore, new File(app.getCacheDir(), "missing.krt"));
        assertArrayEquals(database, Files.readAllBytes(app.getDatabasePath("factorsazdb").toPath()));
        // The picker intent is still the latest started activity, which shows that no Splash was
        // started after it.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(app).getNextStartedActivity().getAction()); // the latest start: no Splash
        assertFalse(restore.isFinishing() || main.isFinishing());

        // A backup whose reading fails after its first block.
        File backup = new File(app.getCacheDir(), "backup.krt");
        // 4096 zero bytes. Because the override below throws once the channel position is past 0,
        // the first read succeeds and every later read throws, including the one that would report
        // the end of the stream.
        Files.write(backup.toPath(), new byte[4096]);
        Uri broken = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        shadowOf(app.getContentResolver()).registerInputStream(broken, new FileInputStream(backup) {
            @Override
            public int read(byte[] buffer) throws IOException {
                if (getChannel().position() > 0) throw new IOException("read failed");
                return super.read(buffer);
            }
        });
        ImportDatabase again = tool(R.id._setting_import_export, ImportDatabase.class);
        ShadowActivity.IntentForResult request = shadowOf(again).getNextStartedActivityForResult();
        // The broken stream is delivered through a content URI instead of a file URI, so the read
        // fails partway through rather than at once.
        shadowOf(again).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(broken));
        // The live database is unchanged after a partial read, so the import never overwrote it
        // with the part it had copied.
        assertArrayEquals(database, Files.readAllBytes(app.getDatabasePath("factorsazdb").toPath()));
    }

    // One header row and one row per invoice, with the stored types shown in words.
    @Test
    public void invoicesAreExportedAsCsv() throws Exception {
        ExportExcel export = tool(R.id._setting_export_excel, ExportExcel.class);
        // fileName is read from the screen, so the test opens the exact CSV the export wrote to
        // Downloads.
        File csv = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), export.fileName);
        String[] rows = new String(Files.readAllBytes(csv.toPath()), "UTF-8").split("\n");
        int invoices;
        try (Cursor c = new InvoiceDatabase(app).getReadableDatabase().rawQuery("SELECT COUNT(*) FROM Invoice", null)) {
            c.moveToFirst();
            invoices = c.getInt(0);
        }
        // With N rows in Invoice, the file splits on newlines into 1 + N rows; with no invoices
        // the check expects the header row alone.
        assertEquals(1 + invoices, rows.length);
        // The header row starts with the first entry of columnHeaders followed by the comma
        // separator.
        assertTrue(rows[0].startsWith(ExportExcel.columnHeaders[0] + ","));
        assertTrue(rows[1], rows[1].contains("فاکتور فروش"));
        assertTrue(export.isFinishing());
    }
}
