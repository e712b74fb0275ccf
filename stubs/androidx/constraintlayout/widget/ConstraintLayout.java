// Stand-in for AndroidX ConstraintLayout: a FrameLayout (constraints are not solved; the only user is the abstract view.BaseConstraintView).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
