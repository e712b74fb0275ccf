package tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes drawables as PNG files into the cache folder, each under the name at the same index,
 * on a background thread. The invoice HTML and PDF read them from there.
 */
public final class AssetCopyTask {
    public final Context context;
    public final int[] drawableIds;
    public final String[] names;

    public AssetCopyTask(Context context, int[] drawableIds, String[] names) {
        this.context = context.getApplicationContext();
        this.drawableIds = drawableIds;
        this.names = names;
    }

    public void execute() {
        new Thread(this::copyAll).start();
    }

    private void copyAll() {
        for (int i = 0; i < drawableIds.length; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableIds[i]);
            if (bitmap == null) {
                continue;
            }
            try (OutputStream output = new FileOutputStream(new File(context.getCacheDir(), names[i]))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
