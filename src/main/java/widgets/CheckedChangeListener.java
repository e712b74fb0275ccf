package widgets;

import android.widget.CompoundButton;

import krt.invoice.maker.Activity.AddInvoice;

/**
 * Kind 1: AddInvoice's "count in income" switch. The income figures leave PISH_INVOICE out, so
 * turning the switch off saves the invoice as a proforma; turning it on again restores the type
 * that the screen's task gives (purchase for PURCHASE_ADD, sales otherwise).
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AddInvoice invoice;
    public final int kind;

    public CheckedChangeListener(AddInvoice invoice, int kind) {
        this.invoice = invoice;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            invoice.invoiceType = "PISH_INVOICE";
        } else if (invoice.addTask.equals("PURCHASE_ADD")) {
            invoice.invoiceType = "PURCHASE_INVOICE";
        } else {
            invoice.invoiceType = "SALES_INVOICE";
        }
    }
}
