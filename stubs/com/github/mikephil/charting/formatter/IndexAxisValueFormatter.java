// Stand-in for MPAndroidChart IndexAxisValueFormatter: the label of x index i is the list's i-th text.
package com.github.mikephil.charting.formatter;

import java.util.List;

public class IndexAxisValueFormatter {
    private final List<String> values;

    public IndexAxisValueFormatter(List<String> values) {
        this.values = values;
    }

    /** Label for an axis value; empty outside the list. */
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.size() ? values.get(index) : "";
    }
}
