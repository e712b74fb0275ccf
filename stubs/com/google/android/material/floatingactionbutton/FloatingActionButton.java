// Stand-in for Material FloatingActionButton: a clickable ImageButton showing its icon.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import expandable.ExpandableTransformationWidget;

public class FloatingActionButton extends ImageButton implements ExpandableTransformationWidget {
    /** Expanded state of the button's expandable widget. */
    public final ExpandableWidgetHelper D = new ExpandableWidgetHelper();

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final class ExpandableWidgetHelper {
        /** Whether the widget is expanded. */
        public boolean a;
    }
}
