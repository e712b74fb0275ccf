// Stand-in for MPAndroidChart Utils (obfuscated name): c converts dp to pixels for the screen's density.
package s3;

import android.content.res.Resources;

public final class g_2 {
    private g_2() {
    }

    public static float c(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
