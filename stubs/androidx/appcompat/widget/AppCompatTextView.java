// Stand-in for AndroidX AppCompatTextView: the framework TextView (one two-argument constructor, so (context, null) stays unambiguous).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppCompatTextView extends TextView {
    public AppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
