// Stand-in for AndroidX ViewDragHelper: settles a view to a target position, one scroller step per continueSettling().
package drag;

import android.view.View;
import android.widget.OverScroller;

public class DragHelper {
    private View view;
    private OverScroller scroller;

    /** Moves the view one step; true while it is still settling. */
    public boolean continueSettling() {
        boolean running = scroller.computeScrollOffset();
        view.offsetLeftAndRight(scroller.getCurrX() - view.getLeft());
        view.offsetTopAndBottom(scroller.getCurrY() - view.getTop());
        return running;
    }
}
