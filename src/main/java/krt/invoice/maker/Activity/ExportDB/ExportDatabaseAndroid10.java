/*
 * Copies a file the user picked over the app's "factorsazdb" database, then restarts the app at
 * Splash. onCreate shows the layout and schedules a delayed DispatchRunnable. onActivityResult
 * reads the picked URI's path as a plain filesystem path, copies it with file channels, and
 * finishes Main and this activity.
 */
package krt.invoice.maker.Activity.ExportDB;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.back.DispatchRunnable;

import helpers.PersianUtils;

import base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

public class ExportDatabaseAndroid10 extends BaseActivity {
    public int randomSuffix;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_database);

        // The runnable gets code 25 and this activity and runs on the main thread 3000 ms after
        // creation.
        new Handler().postDelayed(new DispatchRunnable(25, ExportDatabaseAndroid10.this), 3000);

        //Creat ID
        randomSuffix = PersianUtils.randomInt(100000, 1000000);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            String selectedDB = data.getData().getPath();

            try {
                File originalFile = new File(selectedDB);
                File storagePath = getDatabasePath("factorsazdb");

                FileInputStream inputStream = new FileInputStream(originalFile);
                // Creating this stream truncates the database file at once, before the copy
                // starts.
                FileOutputStream outputStream = new FileOutputStream(storagePath);

                FileChannel src = inputStream.getChannel();
                FileChannel dst = outputStream.getChannel();

                // Copies up to src.size() bytes, writing from position 0 of the database file and
                // reading from the source's current position, which is 0 for a freshly opened
                // stream.
                dst.transferFrom(src, 0, src.size());
                // Close channel
                src.close();
                // Closing each channel also closes the stream it came from.
                dst.close();

                startActivity(new Intent(ExportDatabaseAndroid10.this, Splash.class));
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
