/*
 * Navigation item style that supplies the bottom navigation item layout and its default margin
 * dimension, passing null to the base style.
 */
package app.ui.nav;

import app.ui.base.NavItemStyle;

import krt.invoice.maker.R;

public final class BottomNavItemStyle extends NavItemStyle {
    protected BottomNavItemStyle() {
        super(null);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }
}
