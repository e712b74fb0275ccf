package view;

import androidx.constraintlayout.widget.ConstraintLayout;

import layouts.LayoutContract;

public abstract class BaseConstraintView extends ConstraintLayout implements LayoutContract {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected BaseConstraintView() {
        super(null, null);
    }
}
