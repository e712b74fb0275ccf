/*
 * Click handler for buttons of a dialog shown over the Premium screen: the action code chosen at
 * construction decides whether a click retries the connection or leaves the screen, and in both
 * cases the dialog is dismissed first.
 */
package payment;

import android.view.View;

import krt.invoice.maker.Activity.goPremium.Premium;

public final class DialogActionListener implements View.OnClickListener {

    // region Fields

    public final int action;
    public final Premium activity;
    public final dialogs.ActionDialog dialog;

    // endregion

    public DialogActionListener(Premium activity, dialogs.ActionDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Premium activity = this.activity;
        final dialogs.ActionDialog dialog = this.dialog;

        // Only action 0 retries; every other value, not just 1, finishes the Premium activity.
        switch (this.action) {
            case 0: {
                dialog.dismiss();
                activity.retryConnection();

                break;
            }

            default: {
                dialog.dismiss();
                activity.finish();

                break;
            }
        }
    }
}
