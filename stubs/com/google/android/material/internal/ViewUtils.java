// Stand-in for Material's internal ViewUtils: parseTintMode maps an android:tintMode value to its PorterDuff mode.
package com.google.android.material.internal;

import android.graphics.PorterDuff;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** The tint mode for an android:tintMode attribute value, else the given default. */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }
}
