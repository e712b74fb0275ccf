// Stand-in for MPAndroidChart IndexAxisValueFormatter (obfuscated name): the label of x index i is the list's i-th text.
package m3;

import java.util.List;

public class b_2 {
    private final List<String> values;

    public b_2(List<String> values) {
        this.values = values;
    }

    /** Label for an axis value; empty outside the list. */
    public String a(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.size() ? values.get(index) : "";
    }
}
