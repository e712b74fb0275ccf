// Stand-in for MPAndroidChart YAxis (obfuscated name): axis line width w.
package k3;

public class h_2 extends a_2 {
    /** Axis line width (px). */
    public float w = 1f;
}
