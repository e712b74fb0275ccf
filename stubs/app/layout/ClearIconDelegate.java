// Stand-in for Material's ClearTextEndIconDelegate: shows the clear icon while the field has text.
package app.layout;

import android.view.View;
import android.widget.EditText;

public class ClearIconDelegate {
    public EditText editText;
    public View iconView;

    public void updateIcon(boolean animate) {
        boolean visible = editText.hasFocus() && editText.getText().length() > 0;
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
