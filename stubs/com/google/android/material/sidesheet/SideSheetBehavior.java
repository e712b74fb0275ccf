// Stand-in for Material SideSheetBehavior: its state h, the drag helper i and the state setter y.
package com.google.android.material.sidesheet;

import drag.DragHelper;

public class SideSheetBehavior {
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    /** Current state. */
    public int h = STATE_HIDDEN;
    /** Helper that settles the sheet; null until the sheet is laid out. */
    public DragHelper i;

    /** Sets the state. */
    public void y(int state) {
        h = state;
    }
}
