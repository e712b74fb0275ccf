package tabs;

import com.google.android.material.tabs.TabLayout;

import app.invoice.ui.ItemListFragment;
import app.invoice.ui.StatusListFragment;
import krt.invoice.maker.Activity.EditStore;

/**
 * Tab selection for three screens. Kind 1 (EditStore) picks the SMS panel: tab 0 WEB_ONE, 1
 * IDEA_PARDAZAN, 2 MELI_PAYAMAK. Kind 2 (ItemListFragment) shows clients on tab 1 and goods on
 * tab 0. Kind 3 (StatusListFragment) lists unpaid on tab 2 (selected first), paid on
 * tab 1 and archived on tab 0. Kinds 2 and 3
 * reload their list from the first page.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final Object owner;

    public TabSelectionListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        switch (kind) {
            case 1: {
                EditStore store = (EditStore) owner;
                if (position == 0) {
                    store.smsPanel = "WEB_ONE";
                } else if (position == 1) {
                    store.smsPanel = "IDEA_PARDAZAN";
                } else {
                    store.smsPanel = "MELI_PAYAMAK";
                }
                break;
            }
            case 2: {
                ItemListFragment fragment = (ItemListFragment) owner;
                fragment.itemsMode = position == 1;
                fragment.resetList();
                break;
            }
            case 3: {
                StatusListFragment fragment = (StatusListFragment) owner;
                fragment.selectedTab = 2 - position;
                fragment.resetList();
                break;
            }
        }
    }
}
