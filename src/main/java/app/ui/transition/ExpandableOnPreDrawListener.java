package app.ui.transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import expandable.ExpandableTransformationWidget;

/**
 * A {@link android.view.ViewTreeObserver.OnPreDrawListener} that removes itself on the next
 * pre-draw and, if the {@link ExpandableBehavior} is in the expected state, updates the target.
 * It always returns false.
 */
public final class ExpandableOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View anchor;
    public final int expandedState;
    public final ExpandableBehavior behavior;
    public final ExpandableTransformationWidget target;

    public ExpandableOnPreDrawListener(
            ExpandableBehavior behavior,
            View anchor, int expandedState, ExpandableTransformationWidget target) {
        this.behavior = behavior;
        this.anchor = anchor;
        this.expandedState = expandedState;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        // The listener is removed first, so it runs at most once, even when the state check below
        // fails.
        anchor.getViewTreeObserver().removeOnPreDrawListener(this);
        // If the behavior's state no longer equals expandedState, the target is left unchanged.
        if (behavior.a == expandedState) {
            // target is cast to both View and FloatingActionButton, so it must be both.
            behavior.w((View) target, anchor, ((FloatingActionButton) target).D.a, false);
        }
        // Returning false cancels the current drawing pass.
        return false;
    }
}
