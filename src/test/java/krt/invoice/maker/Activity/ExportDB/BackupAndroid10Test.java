/*
 * Robolectric tests of the Android 10 export and import screens, which are built straight from
 * their Intent. Before each test, start() runs Splash, accepts the terms and builds Main, so a
 * database with clients exists and Main is there for an import to finish. Each screen does its
 * work after a delay, which open() runs past by advancing the main looper. The import is then
 * answered with a content URI whose stream is registered on the shadow content resolver. Helpers
 * count clients and read the raw database file, so results can be compared before and after.
 */
package krt.invoice.maker.Activity.ExportDB;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;

import app.database.InvoiceDatabase;
import krt.invoice.maker.Main;
import krt.invoice.maker.Splash;

/** The Android 10 backup screens, which nothing in the app starts: started by their Intent, as the host would. */
@RunWith(RobolectricTestRunner.class)
public class BackupAndroid10Test {
    private final Application app = RuntimeEnvironment.getApplication();
    private Main main;

    @Before
    public void start() {
        Robolectric.buildActivity(Splash.class).setup();
        app.getSharedPreferences("UserProfile", Context.MODE_PRIVATE).edit().putString("ConfirmTerms", "TRUE")
                .putString("ConfirmTerms2", "TRUE").commit();
        // Main is kept so that the import test can check that the restart finishes it.
        main = Robolectric.buildActivity(Main.class).setup().get();
        // Runs the work posted during the Splash and Main setups, so their started intents are
        // already queued when the next line clears them.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
    }

    /** The screen after its delayed step. */
    private <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
        // Advances looper time by 3100 ms, which runs the screen's delayed step and anything else
        // posted within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        return activity;
    }

    /** The import screen's picker, answered with the given file. */
    private void importFile(File file) throws Exception {
        ImportDatabaseAndroid10 screen = open(ImportDatabaseAndroid10.class);
        // The import screen opens the document picker for a result; the test reads that request so
        // it can answer it.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        assertTrue(request.intent.hasCategory(Intent.CATEGORY_OPENABLE));
        // The document picker answers with a content URI.
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/" + file.getName());
        // When the screen opens the picked URI, the shadow resolver returns this stream, so the
        // imported bytes are exactly the given file's bytes.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new FileInputStream(file));
        // Delivering RESULT_OK with the URI as data runs the screen's result handling, which
        // performs the import.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private int clients() {
        // A new helper opens the same database file each time, and try-with-resources closes the
        // cursor. COUNT(*) always yields one row, so moveToFirst always lands on it.
        try (Cursor c = new InvoiceDatabase(app).getReadableDatabase().rawQuery("SELECT COUNT(*) FROM Client", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private byte[] database() throws Exception {
        // Reads the whole database file named factorsazdb from the app's databases directory.
        return Files.readAllBytes(app.getDatabasePath("factorsazdb").toPath());
    }

    // The database file is copied to Downloads as backup<suffix>.db.
    @Test
    public void exportCopiesTheDatabaseToDownloads() throws Exception {
        // Marks external storage as mounted, so the public Downloads folder can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ExportDatabaseAndroid10 export = open(ExportDatabaseAndroid10.class);
        // randomSuffix is read from the screen, so the test finds the exact file name the export
        // chose.
        File backup = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "backup" + export.randomSuffix + ".db");
        assertArrayEquals(database(), Files.readAllBytes(backup.toPath()));
        assertEquals("فایل پشتیبانی ساخته شد.", ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)).getText().toString());
        assertTrue(export.isFinishing());
    }

    // A chosen backup replaces the database; the app restarts from Splash with the backup's data.
    @Test
    public void importReplacesTheDatabaseAndRestarts() throws Exception {
        // The backup is a byte copy taken while clients exist. Deleting every Client row
        // afterwards makes the restore visible as the count going from 0 back to its earlier
        // value.
        int before = clients();
        assertTrue(before > 0);
        File backup = new File(app.getCacheDir(), "backup.db");
        Files.write(backup.toPath(), database());
        new InvoiceDatabase(app).getWritableDatabase().delete("Client", null, null);
        assertEquals(0, clients());

        importFile(backup);
        // A successful import starts Splash and finishes Main, so the app comes back up on the
        // replaced file.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(Splash.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Splash is run with the restart intent before counting, matching how the app resumes
        // after an import.
        Robolectric.buildActivity(Splash.class, restart).setup();
        assertEquals(before, clients());
    }
}
