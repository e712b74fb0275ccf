// Stand-in for MPAndroidChart LineData (obfuscated name): the data sets a LineChart draws.
package l3;

import java.util.List;

public class f_2 {
    public final List<g_2> dataSets;

    public f_2(List<g_2> dataSets) {
        this.dataSets = dataSets;
    }
}
