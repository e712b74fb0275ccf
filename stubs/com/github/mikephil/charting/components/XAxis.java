// Stand-in for MPAndroidChart XAxis: label rotation and position.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /** Label rotation in degrees. */
    public float mLabelRotationAngle;
    /** Position: 0 top, anything else bottom. */
    public int mPosition = 1;
}
