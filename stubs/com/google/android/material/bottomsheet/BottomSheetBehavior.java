// Stand-in for Material BottomSheetBehavior: keeps the sheet's state (expanded, collapsed, hidden).
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    public int state = STATE_COLLAPSED;

    public void setState(int state) {
        this.state = state;
    }
}
