// Stand-in for MPAndroidChart ComponentBase: enabled flag, typeface and text colour; also the chart's legend and description.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public class ComponentBase {
    /** Enabled (drawn). */
    public boolean mEnabled = true;
    /** Label typeface. */
    public Typeface mTypeface;
    /** Label text colour. */
    public int mTextColor = Color.BLACK;
}
