// Stand-in for MPAndroidChart ComponentBase (obfuscated name): enabled flag a, typeface d and text colour f; also the chart's legend and description.
package k3;

import android.graphics.Color;
import android.graphics.Typeface;

public class b_2 {
    /** Enabled (drawn). */
    public boolean a = true;
    /** Label typeface. */
    public Typeface d;
    /** Label text colour. */
    public int f = Color.BLACK;
}
