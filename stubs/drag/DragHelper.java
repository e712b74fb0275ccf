// Stand-in for AndroidX ViewDragHelper: settles a view to a target position, one scroller step per continueSettling().
package drag;

import android.view.View;
import android.widget.OverScroller;

public class DragHelper {
    private final View view;
    private final OverScroller scroller;

    public DragHelper(View view) {
        this.view = view;
        this.scroller = new OverScroller(view.getContext());
    }

    /** Starts moving the view towards left/top. */
    public void settleTo(int left, int top) {
        scroller.startScroll(view.getLeft(), view.getTop(), left - view.getLeft(), top - view.getTop());
    }

    /** Moves the view one step; true while it is still settling. */
    public boolean continueSettling() {
        boolean running = scroller.computeScrollOffset();
        view.offsetLeftAndRight(scroller.getCurrX() - view.getLeft());
        view.offsetTopAndBottom(scroller.getCurrY() - view.getTop());
        return running;
    }
}
