/*
 * Handles a choice in the add-invoice sheet. It closes the shared dialog and asks the fragment to
 * open the invoice editor with a task string chosen by the kind.
 */
package app.invoice.ui;

import android.view.View;

import compat.PopupDialog;
import message.MessageHelper;
import dialogs.ActionDialog;

import krt.invoice.maker.Fragment.FM1;
import krt.invoice.maker.R;

public final class InvoiceTypeListener
implements View.OnClickListener {
    public final int kind;
    public final FM1 fragment;
    public final ActionDialog dialog;

    public InvoiceTypeListener(FM1 fM1, ActionDialog actionDialog, int kind) {
        this.kind = kind;
        this.fragment = fM1;
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        PopupDialog popupDialog = this.dialog;
        FM1 fM1 = this.fragment;
        // Kind 0 passes ADD, kind 1 passes PISH_ADD and kind 2 passes PURCHASE_ADD. Kind 3 and any
        // other value take the default branch, which also passes ADD but first shows a message
        // through MessageHelper.
        switch (kind) {
            case 0: {
                popupDialog.dismiss();
                fM1.openAddInvoice("ADD");
                break;
            }
            default: {
                String string4 = "\u0628\u0627 \u062b\u0628\u062a \u062f\u0631\u0622\u0645\u062f \u0648 \u0633\u0627\u062e\u062a \u0641\u0627\u06a9\u062a\u0648\u0631 \u0641\u0631\u0648\u0634\u060c \u0628\u0631\u0686\u0633\u0628 \u062d\u0645\u0644\u200c\u0648\u200c\u0646\u0642\u0644 (\u067e\u0633\u062a\u06cc) \u0633\u0627\u062e\u062a\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f.";
                // The message is shown before the dialog is dismissed and the editor opened, using
                // the shipping drawable and the escaped text above.
                MessageHelper.show(fM1.requireActivity(), "L", "C", R.drawable.fm_shipping_smaller, string4);
                popupDialog.dismiss();
                fM1.openAddInvoice("ADD");
                break;
            }
            case 2: {
                popupDialog.dismiss();
                fM1.openAddInvoice("PURCHASE_ADD");
                break;
            }
            case 1: {
                popupDialog.dismiss();
                fM1.openAddInvoice("PISH_ADD");
                break;
            }
        }
    }
}
