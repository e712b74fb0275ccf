// Stand-in for MPAndroidChart ChartAnimator: holds the x phase the chart draws up to; listener mListener redraws the chart.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {
    /** Redraws the chart on every animation step. */
    public final ValueAnimator.AnimatorUpdateListener mListener;
    private float phaseX = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.mListener = listener;
    }

    public float getPhaseX() {
        return phaseX;
    }

    /** ObjectAnimator calls this through the property name "phaseX". */
    public void setPhaseX(float phaseX) {
        this.phaseX = Math.max(0f, Math.min(1f, phaseX));
    }
}
