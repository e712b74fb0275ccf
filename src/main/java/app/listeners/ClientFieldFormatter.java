/*
 * Rewrites client form fields as the user types. Each instance is bound to one field of the
 * AddClient screen by fieldIndex and reacts only in onTextChanged, leaving the other two callbacks
 * empty.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import helpers.PersianUtils;

import krt.invoice.maker.Activity.AddClient;

/**
 * Rewrites the name, phone or fax field through PersianUtils.toPersianDigits on each change. fieldIndex 0 is name, 1 is
 * phone, and any other value is fax.
 */
public final class ClientFieldFormatter implements TextWatcher {
    public final int fieldIndex;
    public final AddClient activity;

    public ClientFieldFormatter(AddClient activity, int fieldIndex) {
        this.fieldIndex = fieldIndex;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Every change triggers a full rewrite of the field, even when toPersianDigits returns the
        // same text.
        switch (fieldIndex) {
            case 0: // Name
                String formattedText = PersianUtils.toPersianDigits(charSequence.toString());
                        // The watcher removes itself before setText and re-adds itself after,
                        // because setText would otherwise fire onTextChanged again and recurse
                        // without end.
                        activity.clientName.removeTextChangedListener(this);
                        activity.clientName.setText(formattedText);
                        // Moves the cursor to the end, since setText would otherwise leave it at
                        // the start; an edit made mid-text therefore ends with the cursor at the
                        // end.
                        activity.clientName.setSelection(formattedText.length());
                        activity.clientName.addTextChangedListener(this);
                break;
            case 1: // Phone
                String formattedText1 = PersianUtils.toPersianDigits(charSequence.toString());
                        activity.clientPhone.removeTextChangedListener(this);
                        activity.clientPhone.setText(formattedText1);
                        activity.clientPhone.setSelection(formattedText1.length());
                        activity.clientPhone.addTextChangedListener(this);
                break;
            default: // Fax
                String formattedText2 = PersianUtils.toPersianDigits(charSequence.toString());
                        activity.clientFax.removeTextChangedListener(this);
                        activity.clientFax.setText(formattedText2);
                        activity.clientFax.setSelection(formattedText2.length());
                        activity.clientFax.addTextChangedListener(this);
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
