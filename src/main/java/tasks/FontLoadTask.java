package tasks;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies assets (fonts) into the cache folder under their file names, on a background thread.
 * The invoice HTML and PDF load them from there.
 */
public final class FontLoadTask {
    public final Context context;
    public final String[] assetPaths;

    public FontLoadTask(Context context, String[] assetPaths) {
        this.context = context.getApplicationContext();
        this.assetPaths = assetPaths;
    }

    public void execute() {
        new Thread(this::copyAll).start();
    }

    private void copyAll() {
        for (String assetPath : assetPaths) {
            File copy = new File(context.getCacheDir(), new File(assetPath).getName());
            try (InputStream input = context.getAssets().open(assetPath);
                 OutputStream output = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
