// Stand-in for Material's DropdownMenuEndIconDelegate: the dropdown arrow follows the popup's state.
package app.layout;

import android.view.View;
import android.widget.AutoCompleteTextView;

public class DropdownIconDelegate {
    public final AutoCompleteTextView autoCompleteView;
    public final View iconView;
    public boolean dropdownShown;

    public DropdownIconDelegate(AutoCompleteTextView autoCompleteView, View iconView) {
        this.autoCompleteView = autoCompleteView;
        this.iconView = iconView;
    }

    public void updateIcon(boolean popupShowing) {
        iconView.setActivated(popupShowing);
        iconView.setRotation(popupShowing ? 180f : 0f);
    }
}
