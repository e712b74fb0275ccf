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
    public ArrayList<Integer> a = new ArrayList<>();
    /** Value text colours. */
    public ArrayList<Integer> b = new ArrayList<>();
    /** Highlight enabled. */
    public boolean e = true;
    /** Value typeface. */
    public Typeface g;
    /** Legend form size. */
    public float i = 8f;
    /** Legend form line width. */
    public float j = 3f;
    /** Legend form line dash. */
    public DashPathEffect k;
    /** Draw values. */
    public boolean l = true;
    /** Value text size (px). */
    public float o = 17f;
    /** Fill colour. */
    public int z = Color.rgb(140, 234, 255);
    /** Fill alpha. */
    public int A = 85;
    /** Line width (px). */
    public float B = 2.5f;
    /** Draw the area below the line filled. */
    public boolean C;
    /** Circle colours. */
    public ArrayList<Integer> E = new ArrayList<>();
    /** Circle radius (px). */
    public float G = 8f;
    /** Highlight line dash. */
    public DashPathEffect J;
    /** Draw a hole in each circle. */
    public boolean M = true;

    public LineDataSet(List<Entry> entries) {
        this.entries = entries;
        a.add(Color.rgb(140, 234, 255));
        b.add(Color.BLACK);
        E.add(Color.rgb(140, 234, 255));
    }
}
