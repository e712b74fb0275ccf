// Stand-in for MPAndroidChart OnChartValueSelectedListener; FM3 implements no callback, so it has none.
package com.github.mikephil.charting.listener;

public interface OnChartValueSelectedListener {
}
