// Stand-in for Glide's ImageViewTarget (Bitmap or Drawable kind): puts the loaded image into its ImageView.
package target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewTarget {
    public final ImageView view;
    /** 0: takes a Bitmap; 1: takes a Drawable. */
    public final int mode;

    public ImageViewTarget(ImageView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    public void setResource(Object resource) {
        if (resource instanceof Bitmap) {
            view.setImageBitmap((Bitmap) resource);
        } else {
            view.setImageDrawable((Drawable) resource);
        }
    }
}
