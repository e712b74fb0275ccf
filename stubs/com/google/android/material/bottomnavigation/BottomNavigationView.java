// Stand-in for Material BottomNavigationView: one tappable item per entry of its app:menu; selecting an item asks the listener first, as the real view does.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Unlike Material's view, which throws when its menu has more than five items, this stub lays out
 * any number of items, each as a plain TextView with its icon above its title, in fixed colors
 * instead of themed tints.
 */
public class BottomNavigationView extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#6B60C8");
    private static final int UNSELECTED_COLOR = Color.parseColor("#757575");

    private final Menu menu;
    private OnNavigationItemSelectedListener selectedListener;
    private int selectedItemId;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        menu = new PopupMenu(context, this).getMenu();
        int menuRes = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0);
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView itemView = new TextView(context);
            itemView.setId(item.getItemId());
            itemView.setText(item.getTitle());
            itemView.setGravity(Gravity.CENTER);
            itemView.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            itemView.setOnClickListener(v -> setSelectedItemId(item.getItemId()));
            addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (menu.size() > 0) {
            selectedItemId = menu.getItem(0).getItemId();
        }
        showSelection();
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        selectedListener = listener;
    }

    /** Selects the item with this id unless the listener refuses it (returns false). */
    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item == null) {
            return;
        }
        if (selectedListener == null || selectedListener.onNavigationItemSelected(item)) {
            selectedItemId = itemId;
            showSelection();
        }
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView itemView = (TextView) getChildAt(i);
            boolean selected = itemView.getId() == selectedItemId;
            itemView.setSelected(selected);
            itemView.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
