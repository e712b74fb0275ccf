// Stand-in for Material's SideSheetBehavior StateSettlingTracker: re-posts itself while the drag helper settles.
package app.task.callback;

import android.view.View;

public final class SettleRunnable {
    public Object behavior;
    public View view;
    public Runnable step;
    public boolean posted;
    public int targetState;

    /** Settles towards targetState, posting one step on the next animation frame unless one is posted. */
    public void settle(int targetState) {
        this.targetState = targetState;
        if (!posted) {
            view.postOnAnimation(step);
            posted = true;
        }
    }
}
