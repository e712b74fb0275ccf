// Stand-in for MPAndroidChart AxisBase: label formatter, grid and axis-line settings shared by both axes.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class AxisBase extends ComponentBase {
    /** Label formatter; numbers when null. */
    public IndexAxisValueFormatter g;
    /** Grid line colour. */
    public int h = Color.GRAY;
    /** Granularity: smallest step between labels. */
    public float p = 1f;
    /** Granularity enabled. */
    public boolean q;
    /** Draw grid lines. */
    public boolean r = true;
    /** Draw the axis line. */
    public boolean s = true;
    /** Centre labels between grid lines. */
    public boolean t;
}
