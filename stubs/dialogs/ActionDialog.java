// Stand-in for Material BottomSheetDialog: a dialog that shows its view across the bottom of the screen.
package dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import compat.PopupDialog;

public class ActionDialog extends PopupDialog {
    public BottomSheetBehavior behavior;

    public ActionDialog(Context context) {
        super(context);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void ensureBehavior() {
        if (behavior == null) {
            behavior = new BottomSheetBehavior();
        }
    }

    @Override
    public void setContentView(View view) {
        ensureBehavior();
        // The view goes straight into the window; BottomSheetDialog wraps it in a
        // CoordinatorLayout sheet that its behavior drives.
        super.setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
