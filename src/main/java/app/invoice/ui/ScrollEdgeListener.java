package app.invoice.ui;

import androidx.core.widget.NestedScrollView;


/**
 * Loads more items when the scroll reaches the bottom. Kind 0 loads the next goods page; any
 * other kind loads the next clients page.
 */
public final class ScrollEdgeListener
implements NestedScrollView.OnScrollChangeListener {
    public final int kind;
    public final ItemListFragment fragment;

    public ScrollEdgeListener(ItemListFragment itemListFragment, int kind) {
        this.kind = kind;
        this.fragment = itemListFragment;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int n9 = this.kind;
        ItemListFragment itemListFragment = this.fragment;
        switch (n9) {
            default: {
                // the end of the scrolled content has been reached
                int n10 = nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight();
                // The match must be exact: content 2400 tall in an 800 view triggers only at
                // offset 1600, and an offset of 1599 loads nothing.
                if (scrollY == n10) {
                    itemListFragment.loadNextPage();
                }
                break;
            }
            case 0: {
                n9 = nestedScrollView.getChildAt(0).getMeasuredHeight();
                int n11 = nestedScrollView.getMeasuredHeight();
                if (scrollY == (n9 -= n11)) {
                    itemListFragment.loadNextGoodsPage();
                }
            }
        }
    }
}
