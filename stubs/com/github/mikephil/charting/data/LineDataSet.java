// Stand-in for MPAndroidChart LineDataSet: the entries of one line and the public style fields FM3 sets.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    public final List<Entry> entries;
    /** Line colours. */
    public ArrayList<Integer> mColors = new ArrayList<>();
    /** Value text colours. */
    public ArrayList<Integer> mValueColors = new ArrayList<>();
    /** Highlight enabled. */
    public boolean mHighlightEnabled = true;
    /** Value typeface. */
    public Typeface mValueTypeface;
    /** Legend form size. */
    public float mFormSize = 8f;
    /** Legend form line width. */
    public float mFormLineWidth = 3f;
    /** Legend form line dash. */
    public DashPathEffect mFormLineDashEffect;
    /** Draw values. */
    public boolean mDrawValues = true;
    /** Value text size (px). */
    public float mValueTextSize = 17f;
    /** Fill colour. */
    public int mFillColor = Color.rgb(140, 234, 255);
    /** Fill alpha. */
    public int mFillAlpha = 85;
    /** Line width (px). */
    public float mLineWidth = 2.5f;
    /** Draw the area below the line filled. */
    public boolean mDrawFilled;
    /** Circle colours. */
    public ArrayList<Integer> mCircleColors = new ArrayList<>();
    /** Circle radius (px). */
    public float mCircleRadius = 8f;
    /** Highlight line dash. */
    public DashPathEffect mHighlightDashPathEffect;
    /** Draw a hole in each circle. */
    public boolean mDrawCircleHole = true;

    public LineDataSet(List<Entry> entries) {
        this.entries = entries;
        mColors.add(Color.rgb(140, 234, 255));
        mValueColors.add(Color.BLACK);
        mCircleColors.add(Color.rgb(140, 234, 255));
    }
}
