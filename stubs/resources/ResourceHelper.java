// Stand-in for AndroidX core ContextCompat.getDrawable.
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        // Calls Context.getDrawable directly, with no fallback for devices below API 21, unlike
        // ContextCompat.
        return context.getDrawable(drawableRes);
    }
}
