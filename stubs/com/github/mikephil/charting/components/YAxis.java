// Stand-in for MPAndroidChart YAxis: axis line width w.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** Axis line width (px). */
    public float w = 1f;
}
