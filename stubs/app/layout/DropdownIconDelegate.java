// Stand-in for Material's DropdownMenuEndIconDelegate: the dropdown arrow follows the popup's state.
package app.layout;

import android.view.View;
import android.widget.AutoCompleteTextView;

public class DropdownIconDelegate {
    public AutoCompleteTextView autoCompleteView;
    public View iconView;
    public boolean dropdownShown;

    public void updateIcon(boolean popupShowing) {
        iconView.setActivated(popupShowing);
        iconView.setRotation(popupShowing ? 180f : 0f);
    }
}
