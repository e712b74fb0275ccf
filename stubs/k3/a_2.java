// Stand-in for MPAndroidChart AxisBase (obfuscated name): label formatter, grid and axis-line settings shared by both axes.
package k3;

import android.graphics.Color;

public class a_2 extends b_2 {
    /** Label formatter; numbers when null. */
    public m3.b_2 g;
    /** Grid line colour. */
    public int h = Color.GRAY;
    /** Granularity: smallest step between labels. */
    public float p = 1f;
    /** Granularity enabled. */
    public boolean q;
    /** Draw grid lines. */
    public boolean r = true;
    /** Draw the axis line. */
    public boolean s = true;
    /** Centre labels between grid lines. */
    public boolean t;
}
