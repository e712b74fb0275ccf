package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import dialogs.ActionDialog;

import krt.invoice.maker.Activity.goPremium.Premium;

/**
 * The premium sheet's OK button (InvoiceHtml.showPremiumDialog kind 1, showPremiumDialogWithText
 * kind 0): closes the sheet and opens the premium plans over the activity that showed it. status
 * ("ONE" from the Main tabs, "TWO" from other screens) is kept as given.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final ActionDialog dialog;
    public final String status;
    public final Activity activity;
    public final int kind;

    public DialogClickListener(ActionDialog dialog, String status, Activity activity, int kind) {
        this.dialog = dialog;
        this.status = status;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, Premium.class));
    }
}
