// Stand-in for AndroidX ViewPager: shows one adapter page at a time; a horizontal fling or setCurrentItem changes the page.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Instantiates every page at once, unlike AndroidX, which creates only the current page and its
 * neighbours within the offscreen limit.
 */
public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private final ArrayList<Object> pages = new ArrayList<>();
    private final ArrayList<OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    private int currentItem;
    private final GestureDetector flingDetector;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                setCurrentItem(currentItem + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            for (int position = 0; position < pages.size(); position++) {
                adapter.destroyItem(this, position, pages.get(position));
            }
        }
        pages.clear();
        adapter = newAdapter;
        currentItem = 0;
        if (newAdapter != null) {
            for (int position = 0; position < newAdapter.getCount(); position++) {
                pages.add(newAdapter.instantiateItem(this, position));
            }
        }
        showCurrentPage();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the page at item (kept within the pages) and tells the listeners when it changed. */
    public void setCurrentItem(int item) {
        if (pages.isEmpty()) {
            return;
        }
        int target = Math.max(0, Math.min(item, pages.size() - 1));
        if (target == currentItem) {
            return;
        }
        currentItem = target;
        // Switches instantly; AndroidX smooth-scrolls once laid out.
        showCurrentPage();
        for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
            listener.onPageSelected(target);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    private void showCurrentPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean current = !pages.isEmpty() && adapter.isViewFromObject(child, pages.get(currentItem));
            child.setVisibility(current ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        flingDetector.onTouchEvent(event);
        super.dispatchTouchEvent(event);
        // Always true, unlike AndroidX, which returns the handling result.
        return true;
    }

    /**
     * Only onPageSelected; the AndroidX interface also has onPageScrolled and
     * onPageScrollStateChanged.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
