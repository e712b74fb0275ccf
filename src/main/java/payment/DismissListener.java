/*
 * Click handler that closes an ActionDialog when its view is tapped. The action code is kept and
 * switched on, yet each case from 0 to 4 and the default branch run the same single dismiss, so
 * the value passed in does not change the outcome.
 */
package payment;

import android.view.View;

public final class DismissListener implements View.OnClickListener {

    // region Fields

    public final int action;
    public final dialogs.ActionDialog dialog;

    // endregion

    public DismissListener(dialogs.ActionDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        final dialogs.ActionDialog dialog = this.dialog;

        switch (this.action) {
            case 0: {
                dialog.dismiss();

                break;
            }

            case 1: {
                dialog.dismiss();

                break;
            }

            case 2: {
                dialog.dismiss();

                break;
            }

            case 3: {
                dialog.dismiss();

                break;
            }

            case 4: {
                dialog.dismiss();

                break;
            }

            default: {
                dialog.dismiss();

                break;
            }
        }
    }
}
