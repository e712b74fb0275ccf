/*
 * Keeps one store input field in Persian digits while the user types: each change is run through
 * PersianUtils.toPersianDigits and written back to the field the action code picks. The watcher
 * removes itself before writing and adds itself back afterwards, so its own setText does not start
 * another round. The before and after callbacks do nothing.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import helpers.PersianUtils;

import krt.invoice.maker.Activity.EditStore;

/**
 * action picks the field: 0 is phone, 1 is card number, 2 is bank account, and any other value is
 * shebaInput.
 */
public final class EditStoreTextWatcher implements TextWatcher {
    /**
     * Activity owning the four input fields this watcher may rewrite.
     */
    public final EditStore store;
    public final int action;

    public EditStoreTextWatcher(EditStore store, int action) {
        this.action = action;
        this.store = store;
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
                // toString copies the text before setText replaces the buffer that charSequence
                // refers to.
                formatted = PersianUtils.toPersianDigits(charSequence.toString());
                // Removing the watcher first matters: setText fires onTextChanged, and while
                // attached that would rewrite the field again on every call without end.
                store.phoneInput.removeTextChangedListener(this);
                store.phoneInput.setText(formatted);
                // Places the caret after the last character of the new text, wherever it was
                // before the change.
                store.phoneInput.setSelection(formatted.length());
                store.phoneInput.addTextChangedListener(this);
                return;
            case 1:
                formatted = PersianUtils.toPersianDigits(charSequence.toString());
                store.cardNumberInput.removeTextChangedListener(this);
                store.cardNumberInput.setText(formatted);
                store.cardNumberInput.setSelection(formatted.length());
                store.cardNumberInput.addTextChangedListener(this);
                return;
            case 2:
                formatted = PersianUtils.toPersianDigits(charSequence.toString());
                store.accountNumberInput.removeTextChangedListener(this);
                store.accountNumberInput.setText(formatted);
                store.accountNumberInput.setSelection(formatted.length());
                store.accountNumberInput.addTextChangedListener(this);
                return;
            // Covers shebaInput for any action value other than 0, 1 or 2, negative values
            // included.
            default:
                formatted = PersianUtils.toPersianDigits(charSequence.toString());
                store.shebaInput.removeTextChangedListener(this);
                store.shebaInput.setText(formatted);
                store.shebaInput.setSelection(formatted.length());
                store.shebaInput.addTextChangedListener(this);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }
}
