// Stand-in for Material ExpandableBehavior: current state a, and the expanded-state change w that subclasses carry out.
package com.google.android.material.transformation;

import android.view.View;

public abstract class ExpandableBehavior {
    /** Current state. */
    public int a;

    /** Moves child to the dependency's expanded state. */
    public abstract boolean w(View dependency, View child, boolean expanded, boolean animated);
}
