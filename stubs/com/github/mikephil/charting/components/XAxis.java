// Stand-in for MPAndroidChart XAxis: label rotation B and position C.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /** Label rotation in degrees. */
    public float B;
    /** Position: 0 top, anything else bottom. */
    public int C = 1;
}
