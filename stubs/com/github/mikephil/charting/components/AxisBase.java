// Stand-in for MPAndroidChart AxisBase: label formatter, grid and axis-line settings shared by both axes.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class AxisBase extends ComponentBase {
    /** Label formatter; numbers when null. */
    public IndexAxisValueFormatter mAxisValueFormatter;
    /** Grid line colour. */
    public int mGridColor = Color.GRAY;
    /** Granularity: smallest step between labels. */
    public float mGranularity = 1f;
    /** Granularity enabled. */
    public boolean mGranularityEnabled;
    /** Draw grid lines. */
    public boolean mDrawGridLines = true;
    /** Draw the axis line. */
    public boolean mDrawAxisLine = true;
    /** Centre labels between grid lines. */
    public boolean mCenterAxisLabels;
}
