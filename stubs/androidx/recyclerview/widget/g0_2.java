// Stand-in for AndroidX RecyclerView.Adapter (obfuscated name): item count a(), row creation e(parent), binding d(holder, position).
package androidx.recyclerview.widget;

import java.util.ArrayList;

public abstract class g0_2 {
    final ArrayList<RecyclerView> recyclerViews = new ArrayList<>();

    /** Number of items. */
    public abstract int a();

    /** Creates a row holder for the given list. */
    public abstract e1_2 e(RecyclerView parent);

    /** Binds the item at position into the holder's row. */
    public abstract void d(e1_2 holder, int position);

    /** Rebuilds the rows of every list showing this adapter. */
    public final void notifyDataSetChanged() {
        for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
            recyclerView.rebuild();
        }
    }
}
