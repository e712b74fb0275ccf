// Stand-in for MPAndroidChart ComponentBase: enabled flag a, typeface d and text colour f; also the chart's legend and description.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public class ComponentBase {
    /** Enabled (drawn). */
    public boolean a = true;
    /** Label typeface. */
    public Typeface d;
    /** Label text colour. */
    public int f = Color.BLACK;
}
