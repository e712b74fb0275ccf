/*
 * Rewrites the digits of one invoice field through PersianUtils.toPersianDigits as the user types,
 * with action choosing the field: 0 payTimeInput, 1 shippingInput, any other value taxInput. Only
 * onTextChanged does work; the before and after callbacks are empty.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import helpers.PersianUtils;

import krt.invoice.maker.Activity.EditInvoice;

public final class EditInvoiceTextWatcher implements TextWatcher {
    public final EditInvoice invoice;
    public final int action;

    public EditInvoiceTextWatcher(EditInvoice invoice, int action) {
        this.action = action;
        this.invoice = invoice;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    // Reformats the typed text and writes it back while this watcher is detached
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String formatted;
        switch (action) {
            case 0:
                // The text is copied with toString before setText replaces the buffer that
                // charSequence refers to.
                formatted = PersianUtils.toPersianDigits(charSequence.toString());
                // Without detaching, setText would call onTextChanged again and recurse without
                // end.
                invoice.payTimeInput.removeTextChangedListener(this);
                invoice.payTimeInput.setText(formatted);
                // Moves the caret to the end of the rewritten text, so an edit made mid-field
                // leaves the caret at the end.
                invoice.payTimeInput.setSelection(formatted.length());
                invoice.payTimeInput.addTextChangedListener(this);
                return;
            case 1:
                formatted = PersianUtils.toPersianDigits(charSequence.toString());
                invoice.shippingInput.removeTextChangedListener(this);
                invoice.shippingInput.setText(formatted);
                invoice.shippingInput.setSelection(formatted.length());
                invoice.shippingInput.addTextChangedListener(this);
                return;
            default:
                formatted = PersianUtils.toPersianDigits(charSequence.toString());
                invoice.taxInput.removeTextChangedListener(this);
                invoice.taxInput.setText(formatted);
                invoice.taxInput.setSelection(formatted.length());
                invoice.taxInput.addTextChangedListener(this);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }
}
