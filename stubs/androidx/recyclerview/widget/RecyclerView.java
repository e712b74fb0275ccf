// Stand-in for AndroidX RecyclerView with its nested Adapter and ViewHolder: a LinearLayout that creates and binds one row per adapter item, so it also works inside a scroll view.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends LinearLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter adapter;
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

    public void setAdapter(Adapter newAdapter) {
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
        for (int position = 0, count = adapter.getItemCount(); position < count; position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView, reverse ? 0 : getChildCount());
        }
    }

    /** Hands out the rows: item count, row creation and binding. */
    public abstract static class Adapter {
        final ArrayList<RecyclerView> recyclerViews = new ArrayList<>();

        /** Number of items. */
        public abstract int getItemCount();

        /** Creates a row holder for the given list. */
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        /** Binds the item at position into the holder's row. */
        public abstract void onBindViewHolder(ViewHolder holder, int position);

        /** Rebuilds the rows of every list showing this adapter. */
        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.rebuild();
            }
        }
    }

    /** Holds one row's item view. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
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
