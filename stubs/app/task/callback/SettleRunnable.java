// Stand-in for Material's SideSheetBehavior StateSettlingTracker: re-posts itself while the drag helper settles.
package app.task.callback;

import android.view.View;

public final class SettleRunnable {
    public final Object behavior;
    public final View view;
    public final Runnable step;
    public boolean posted;
    public int targetState;

    public SettleRunnable(Object behavior, View view, Runnable step) {
        this.behavior = behavior;
        this.view = view;
        this.step = step;
    }

    /** Settles towards targetState, posting one step on the next animation frame unless one is posted. */
    public void settle(int targetState) {
        this.targetState = targetState;
        if (!posted) {
            view.postOnAnimation(step);
            posted = true;
        }
    }
}
