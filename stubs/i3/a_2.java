// Stand-in for MPAndroidChart ChartAnimator (obfuscated name): holds the x phase the chart draws up to; listener a redraws the chart.
package i3;

import android.animation.ValueAnimator;

public class a_2 {
    /** Redraws the chart on every animation step. */
    public final ValueAnimator.AnimatorUpdateListener a;
    private float phaseX = 1f;

    public a_2(ValueAnimator.AnimatorUpdateListener listener) {
        this.a = listener;
    }

    public float getPhaseX() {
        return phaseX;
    }

    /** ObjectAnimator calls this through the property name "phaseX". */
    public void setPhaseX(float phaseX) {
        this.phaseX = Math.max(0f, Math.min(1f, phaseX));
    }
}
