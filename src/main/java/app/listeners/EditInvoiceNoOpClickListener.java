package app.listeners;

import android.view.View;

import krt.invoice.maker.Activity.EditInvoice;

/**
 * Click handler with no effect.
 */
public final class EditInvoiceNoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int mode = EditInvoice.defaultMode;
    }
}
