package app.layout;

import android.view.MotionEvent;
import android.view.View;

import app.invoice.ui.ItemListFragment;
import app.invoice.ui.StatusListFragment;

/**
 * Set on a list's search box: once the user touches it, an emptied query reloads the whole list
 * (the search watcher reloads only while refreshing is set). Kind 1 is ItemListFragment, 2
 * StatusListFragment. The touch itself is left to the box.
 */
public final class SearchTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object owner;

    public SearchTouchListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (kind == 1) {
            ((ItemListFragment) owner).refreshing = true;
        } else if (kind == 2) {
            ((StatusListFragment) owner).refreshing = true;
        }
        return false;
    }
}
