// Stand-in for Material SideSheetBehavior: its state, the drag helper and the state setter.
package com.google.android.material.sidesheet;

import drag.DragHelper;

public class SideSheetBehavior {
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    /** Current state. */
    public int state = STATE_HIDDEN;
    /** Helper that settles the sheet; null until the sheet is laid out. */
    public DragHelper viewDragHelper;

    /** Sets the state. */
    public void setStateInternal(int state) {
        this.state = state;
    }
}
