// Stand-in for MPAndroidChart EasingFunction (obfuscated name): an easing curve used as an animator's interpolator.
package i3;

import android.animation.TimeInterpolator;

public interface b_2 extends TimeInterpolator {
}
