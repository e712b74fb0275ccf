// Stand-in for MPAndroidChart Easing (obfuscated name): f is the ease-in-out cubic curve.
package bytes;

import i3.b_2;

public final class k_2 {
    public static final b_2 f = input -> input < 0.5f
            ? 4f * input * input * input
            : 1f - (float) Math.pow(-2f * input + 2f, 3) / 2f;

    private k_2() {
    }
}
