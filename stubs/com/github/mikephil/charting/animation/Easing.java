// Stand-in for MPAndroidChart Easing: EasingFunction is an easing curve used as an animator's interpolator; EaseInOutCubic is the ease-in-out cubic curve.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {
    public static final EasingFunction EaseInOutCubic = input -> input < 0.5f
            ? 4f * input * input * input
            : 1f - (float) Math.pow(-2f * input + 2f, 3) / 2f;

    private Easing() {
    }

    public interface EasingFunction extends TimeInterpolator {
    }
}
