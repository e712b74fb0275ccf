// Stand-in for Material TabLayout.Tab under its readable name: the tab type TabLayout hands out (a h6.f_2) with select().
package tabs;

import com.google.android.material.tabs.TabLayout;

import h6.f_2;

public class TabHandle extends f_2 {
    public TabHandle(TabLayout parent) {
        super(parent);
    }

    public void select() {
        a();
    }
}
