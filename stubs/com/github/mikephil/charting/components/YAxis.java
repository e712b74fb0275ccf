// Stand-in for MPAndroidChart YAxis: axis line width.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** Axis line width (px). */
    public float mAxisLineWidth = 1f;
}
