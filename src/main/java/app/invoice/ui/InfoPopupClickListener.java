/*
 * Click handler that shows a fixed info message, with the info popup icon, through MessageHelper
 * on the activity hosting an FM3 fragment, picking one of two texts by the option given at
 * construction.
 */
package app.invoice.ui;

import android.view.View;

import krt.invoice.maker.Fragment.FM3;
import krt.invoice.maker.R;

import message.MessageHelper;

public final class InfoPopupClickListener implements View.OnClickListener {
    public final int option;
    public final FM3 fragment;

    public InfoPopupClickListener(FM3 fragment, int option) {
        this.option = option;
        this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        // Option 0 picks the first text; any other value, negative ones included, falls to the
        // second.
        switch (option) {
            case 0:
                MessageHelper.show(fragment.requireActivity(), "S", "C", R.drawable.icons8_info_popup_125px, "گزارشی برای آینده دردسترس نیست.");
                break;
            default:
                MessageHelper.show(fragment.requireActivity(), "S", "C", R.drawable.icons8_info_popup_125px, "گزارشی برای گذشته دردسترس نیست.");
        }
    }
}
