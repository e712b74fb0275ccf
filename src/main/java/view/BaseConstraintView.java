/*
 * Abstract ConstraintLayout base that also implements LayoutContract and passes the context and
 * XML attributes straight to ConstraintLayout. DEFAULT_FLAGS is a constant zero.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import layouts.LayoutContract;

public abstract class BaseConstraintView extends ConstraintLayout implements LayoutContract {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected BaseConstraintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
