// Stand-in for Material's NavigationBarItemView: one item view of a bottom navigation bar, styled by its subclass.
package app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class NavItemStyle extends FrameLayout {
    public NavItemStyle(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getItemLayoutResId(), this, true);
        int margin = getResources().getDimensionPixelSize(getItemDefaultMarginResId());
        setPadding(0, margin, 0, 0);
    }

    public abstract int getItemLayoutResId();

    public abstract int getItemDefaultMarginResId();
}
