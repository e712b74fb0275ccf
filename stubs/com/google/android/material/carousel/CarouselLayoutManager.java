// Stand-in for Material CarouselLayoutManager: m0() lays its list out again.
package com.google.android.material.carousel;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    /** Refreshes the layout of the attached list. */
    public void m0() {
        requestLayout();
    }
}
