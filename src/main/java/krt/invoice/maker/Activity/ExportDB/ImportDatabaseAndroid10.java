/*
 * Restores a backup the user picked over the app's "factorsazdb" database, then restarts the app
 * at Splash. onCreate shows the layout and schedules a delayed DispatchRunnable. onActivityResult
 * opens the picked content URI through the resolver, copies it with file channels onto the
 * database path, and finishes Main and this activity.
 */
package krt.invoice.maker.Activity.ExportDB;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.back.DispatchRunnable;

import base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

public class ImportDatabaseAndroid10 extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_database);

        // The runnable gets code 28 and this activity and runs on the main thread 3000 ms after
        // creation.
        new Handler().postDelayed(new DispatchRunnable(28, ImportDatabaseAndroid10.this), 3000);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            try {
                File storagePath = getDatabasePath("factorsazdb");

                // The picker answers with a content URI, which the resolver opens.
                FileInputStream inputStream = (FileInputStream) getContentResolver().openInputStream(data.getData());
                // Creating this stream empties the current database file before the copy begins.
                FileOutputStream outputStream = new FileOutputStream(storagePath);

                // getChannel exists only on file streams, which is why the resolver's stream is
                // cast to FileInputStream.
                FileChannel src = inputStream.getChannel();
                FileChannel dst = outputStream.getChannel();

                // Writes up to src.size() bytes from position 0 of the database file, reading the
                // source from its start.
                dst.transferFrom(src, 0, src.size());
                // Close channel
                src.close();
                // Closing each channel closes its underlying stream as well.
                dst.close();

                startActivity(new Intent(ImportDatabaseAndroid10.this, Splash.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Main.instance must be set, or this throws NullPointerException.
                Main.instance.finish();
                finish();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
