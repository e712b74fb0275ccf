// Stand-in for Material TextInputLayout: wraps its EditText (field s) with a floating label that shows the hint while the field is filled or focused.
package com.google.android.material.textfield;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import accessibility.NodeInfoWrapper;

import app.layout.MinHeightTextWatcher;
import app.layout.StartIconLayout;

public class TextInputLayout extends LinearLayout {
    private final TextView label;
    private CharSequence hint;
    private CharSequence error;
    private CharSequence placeholderText;
    private int counterMaxLength = -1;
    private boolean counterOverflowed;

    /** The wrapped edit text. */
    public EditText s;
    /** Restoring saved state. */
    public boolean P0;
    /** Counter enabled. */
    public boolean z;
    /** Placeholder enabled. */
    public boolean H;
    /** The edit text's own minimum height. */
    public int I0;
    /** The hint shows inside the empty, unfocused field rather than as the label. */
    public boolean J0 = true;
    /** The start icon and prefix row; this stand-in shows none. */
    public StartIconLayout q;
    /** The helper/error indicator area. */
    public final Indicators y = new Indicators();
    /** The end icon area. */
    public final EndIcons r = new EndIcons();

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray values = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        hint = values.getText(0);
        values.recycle();
        label = new TextView(context);
        label.setText(hint);
        label.setVisibility(INVISIBLE);
        super.addView(label, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText && s == null) {
            s = (EditText) child;
            I0 = s.getMinimumHeight();
            if (hint == null) {
                hint = s.getHint();
                label.setText(hint);
            }
            s.addTextChangedListener(new MinHeightTextWatcher(this, s));
            s.setOnFocusChangeListener((v, hasFocus) -> t(true, false));
            t(false, true);
        }
    }

    /** Shows the hint as the label above a filled or focused field, and inside the field otherwise. */
    public void t(boolean animate, boolean force) {
        boolean expanded = s.getText().length() == 0 && !s.hasFocus();
        if (expanded != J0 || force) {
            J0 = expanded;
            label.setVisibility(expanded ? INVISIBLE : VISIBLE);
            s.setHint(expanded ? hint : null);
        }
    }

    /** Updates the counter state for the current text. */
    public void m(Editable text) {
        counterOverflowed = counterMaxLength > 0 && text.length() > counterMaxLength;
    }

    /** Shows the placeholder inside the field while it is focused and empty. */
    public void u(Editable text) {
        if (text.length() == 0 && s.hasFocus() && placeholderText != null) {
            s.setHint(placeholderText);
        }
    }

    public EditText getEditText() {
        return s;
    }

    public CharSequence getHint() {
        return hint;
    }

    public CharSequence getError() {
        return error;
    }

    public CharSequence getPlaceholderText() {
        return placeholderText;
    }

    public int getCounterMaxLength() {
        return counterMaxLength;
    }

    public CharSequence getCounterOverflowDescription() {
        return counterOverflowed ? s.getText().length() + "/" + counterMaxLength : null;
    }

    /** Lays the field out again after the start row changed. */
    public void p() {
        requestLayout();
    }

    public static final class Indicators {
        public AppCompatTextView labelTextView;
    }

    public static final class EndIcons {
        private final EndIconDelegate delegate = new EndIconDelegate();

        public EndIconDelegate getDelegate() {
            return delegate;
        }
    }

    /** The end icon's accessibility part; no end icon is shown, so it adds nothing. */
    public static class EndIconDelegate {
        public void onInitializeAccessibilityNodeInfo(NodeInfoWrapper info) {
        }

        public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        }
    }
}
