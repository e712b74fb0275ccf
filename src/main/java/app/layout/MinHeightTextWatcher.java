/*
 * After each edit, forwards the text to the owning TextInputLayout and, when the field's line
 * count drops, resets the EditText's minimum height to the layout's I0 value. lineCount holds the
 * previous line count, seeded in the constructor, so each edit is compared against the one before
 * it.
 */
package app.layout;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

public final class MinHeightTextWatcher implements TextWatcher {
    public final EditText editText;
    public final TextInputLayout inputLayout;
    public int lineCount;

    public MinHeightTextWatcher(TextInputLayout inputLayout, EditText editText) {
        this.inputLayout = inputLayout;
        this.editText = editText;
        lineCount = editText.getLineCount();
    }

    @Override
    public final void onTextChanged(
            @NonNull CharSequence charSequence, int start, int before, int count) {
    } // Do nothing.

    @Override
    public final void beforeTextChanged(
            @NonNull CharSequence charSequence, int start, int count, int after) {
    } // Do nothing.

    @Override
    public final void afterTextChanged(@NonNull Editable editable) {
        // Let the layout react to the new text.
        inputLayout.t(!inputLayout.P0, false);
        if (inputLayout.z) {
            inputLayout.m(editable);
        }
        if (inputLayout.H) {
            inputLayout.u(editable);
        }
        int newLines = editText.getLineCount();
        if (newLines != lineCount) {
            // Only a drop in lines triggers the reset, for example 3 lines down to 2; growing from
            // 2 to 3 just updates lineCount, and the setter is skipped when the height already
            // equals I0.
            if (newLines < lineCount && editText.getMinimumHeight() != inputLayout.I0) {
                editText.setMinimumHeight(inputLayout.I0);
            }
            lineCount = newLines;
        }
    }
}
