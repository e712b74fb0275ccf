// Stand-in for Material TabLayout: a row of tabs (from TabItem children, addTab or a ViewPager) that tells its listeners about selection changes; a TabLayout.Tab is one tab, select() selects it.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#6B60C8");
    private static final int UNSELECTED_COLOR = Color.parseColor("#757575");

    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private Tab selectedTab;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** Adds the tab at the end; the first tab added becomes the selected one. */
    public void addTab(Tab tab) {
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
    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    /** Adds a selection listener. */
    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    /** Selects tab: a newly selected tab is reported as unselected/selected, the current one as reselected. */
    public void selectTab(Tab tab) {
        Tab previous = selectedTab;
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
        for (Tab tab : tabs) {
            removeView(tab.view);
        }
        tabs.clear();
        selectedTab = null;
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Tab tab = newTab();
            tab.setText(adapter.getPageTitle(i));
            addTab(tab);
        }
        Tab current = getTabAt(viewPager.getCurrentItem());
        if (current != null && current != selectedTab) {
            selectTab(current);
        }
        viewPager.addOnPageChangeListener(position -> {
            Tab tab = getTabAt(position);
            if (tab != null && tab != selectedTab) {
                selectTab(tab);
            }
        });
        addOnTabSelectedListener(tab -> viewPager.setCurrentItem(tab.getPosition()));
    }

    /** TabItem children declared in XML become tabs. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof TabItem) {
            Tab tab = newTab();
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
        for (Tab tab : tabs) {
            boolean selected = tab == selectedTab;
            tab.view.setSelected(selected);
            tab.view.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.view.setBackgroundColor(selected ? 0x336B60C8 : Color.TRANSPARENT);
        }
    }

    /** One tab of a TabLayout. */
    public static class Tab {
        final TabLayout parent;
        public final TextView view;
        int position = -1;

        public Tab(TabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setMinHeight(8);
            view.setOnClickListener(v -> select());
        }

        /** Index of this tab in its TabLayout, or -1 before it is added. */
        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        /** Selects this tab. */
        public void select() {
            parent.selectTab(this);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        default void onTabUnselected(Tab tab) {
        }

        default void onTabReselected(Tab tab) {
        }
    }
}
