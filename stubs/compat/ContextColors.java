// Stand-in for AndroidX core ContextCompat.getColor.
package compat;

import android.content.Context;

public final class ContextColors {

    private ContextColors() {
    }

    public static int getColor(Context context, int colorRes) {
        // Calls Context.getColor on every API level; ContextCompat.getColor falls back to
        // Resources.getColor below API 23.
        return context.getColor(colorRes);
    }
}
