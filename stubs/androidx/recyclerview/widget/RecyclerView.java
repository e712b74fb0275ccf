// Stand-in for AndroidX RecyclerView: a LinearLayout that creates and binds one row per adapter item, so it also works inside a scroll view.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private g0_2 adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager manager) {
        layoutManager = manager;
        manager.recyclerView = this;
        setOrientation(manager.orientation);
        rebuild();
    }

    public void setAdapter(g0_2 newAdapter) {
        if (adapter != null) {
            adapter.recyclerViews.remove(this);
        }
        adapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.recyclerViews.add(this);
        }
        rebuild();
    }

    /** Drops every row and creates and binds one row per item again. */
    void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        boolean reverse = layoutManager != null && layoutManager.reverseLayout;
        for (int position = 0, count = adapter.a(); position < count; position++) {
            e1_2 holder = adapter.e(this);
            adapter.d(holder, position);
            addView(holder.a, reverse ? 0 : getChildCount());
        }
    }

    /** Lays rows out along an orientation; the list itself does the work. */
    public abstract static class LayoutManager {
        int orientation = VERTICAL;
        boolean reverseLayout;
        RecyclerView recyclerView;

        public void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }
    }
}
