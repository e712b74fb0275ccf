// Stand-in for AndroidX NestedScrollView: a vertical ScrollView that reports scroll changes to its OnScrollChangeListener.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * AndroidX builds this on FrameLayout with nested scrolling; this stub is a plain ScrollView
 * without it.
 */
public class NestedScrollView extends ScrollView {
    private OnScrollChangeListener scrollChangeListener;

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChange(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
