// Stand-in for Material TabLayout: a row of tabs (from TabItem children, addTab or a ViewPager) that tells its listeners about selection changes.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import h6.f_2;
import tabs.TabHandle;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#6B60C8");
    private static final int UNSELECTED_COLOR = Color.parseColor("#757575");

    private final ArrayList<TabHandle> tabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private f_2 selectedTab;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabHandle newTab() {
        return new TabHandle(this);
    }

    /** Adds the tab at the end; the first tab added becomes the selected one. */
    public void addTab(TabHandle tab) {
        tab.setPosition(tabs.size());
        tabs.add(tab);
        super.addView(tab.view, -1, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (selectedTab == null) {
            selectTab(tab);
        } else {
            showSelection();
        }
    }

    /** The tab at index, or null. */
    public TabHandle h(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    /** Adds a selection listener (addOnTabSelectedListener). */
    public void a(OnTabSelectedListener listener) {
        if (!selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    /** Selects tab: a newly selected tab is reported as unselected/selected, the current one as reselected. */
    public void selectTab(f_2 tab) {
        f_2 previous = selectedTab;
        ArrayList<OnTabSelectedListener> listeners = new ArrayList<>(selectedListeners);
        if (previous == tab) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        showSelection();
        if (previous != null) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabUnselected(previous);
            }
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab);
        }
    }

    /** Makes one tab per page of the pager's adapter and keeps the selected tab and the current page in step. */
    public void setupWithViewPager(ViewPager viewPager) {
        for (TabHandle tab : tabs) {
            removeView(tab.view);
        }
        tabs.clear();
        selectedTab = null;
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TabHandle tab = newTab();
            tab.setText(adapter.getPageTitle(i));
            addTab(tab);
        }
        TabHandle current = h(viewPager.getCurrentItem());
        if (current != null && current != selectedTab) {
            selectTab(current);
        }
        viewPager.addOnPageChangeListener(position -> {
            TabHandle tab = h(position);
            if (tab != null && tab != selectedTab) {
                selectTab(tab);
            }
        });
        a(tab -> viewPager.setCurrentItem(tab.getPosition()));
    }

    /** TabItem children declared in XML become tabs. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof TabItem) {
            TabHandle tab = newTab();
            tab.setText(((TabItem) child).text);
            addTab(tab);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return generateDefaultLayoutParams();
    }

    private void showSelection() {
        for (TabHandle tab : tabs) {
            boolean selected = tab == selectedTab;
            tab.view.setSelected(selected);
            tab.view.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.view.setBackgroundColor(selected ? 0x336B60C8 : Color.TRANSPARENT);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(f_2 tab);

        default void onTabUnselected(f_2 tab) {
        }

        default void onTabReselected(f_2 tab) {
        }
    }
}
