// Stand-in for Material TabLayout.Tab (obfuscated name): one tab of a TabLayout; a() selects it.
package h6;

import android.view.Gravity;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public class f_2 {
    final TabLayout parent;
    public final TextView view;
    int position = -1;

    public f_2(TabLayout parent) {
        this.parent = parent;
        view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(8);
        view.setOnClickListener(v -> a());
    }

    /** Index of this tab in its TabLayout, or -1 before it is added. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public f_2 setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    /** Selects this tab. */
    public void a() {
        parent.selectTab(this);
    }
}
