/*
 * Fills in accessibility node info for a TextInputLayout. The node's text, hint, error, maximum
 * length, label and traversal order are all derived from the layout's current state. The delegate
 * from the layout's r field then gets a turn at both the node info and event population.
 */
package app.layout;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;

import accessibility.NodeInfoWrapper;
import view.AccessibilityDelegateBase;

public final class TextInputAccessibilityDelegate extends AccessibilityDelegateBase {
    public final TextInputLayout textInputLayout;

    public TextInputAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper nodeInfo) {
        platformDelegate.onInitializeAccessibilityNodeInfo(host, nodeInfo.info);
        AccessibilityNodeInfo info = nodeInfo.info;
        EditText editText = textInputLayout.getEditText();
        CharSequence text = editText != null ? editText.getText() : null;
        CharSequence hint = textInputLayout.getHint();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDesc = textInputLayout.getCounterOverflowDescription();
        boolean showingText = !TextUtils.isEmpty(text);
        boolean hasHint = !TextUtils.isEmpty(hint);
        // Only consulted when the field is empty, has a hint and has a placeholder; it then
        // decides whether the placeholder is appended to the hint.
        boolean isHintDisplayed = !textInputLayout.J0;
        boolean showingError = !TextUtils.isEmpty(error);
        boolean contentInvalid = showingError || !TextUtils.isEmpty(counterOverflowDesc);
        String hintText = hasHint ? hint.toString() : "";
        StartIconLayout startLayout = textInputLayout.q;
        View labelView = startLayout.prefixTextView;
        // A visible prefix labels this node and precedes it in traversal; otherwise the start icon
        // precedes it.
        if (labelView.getVisibility() == View.VISIBLE) {
            info.setLabelFor(labelView);
            info.setTraversalAfter(labelView);
        } else {
            labelView = startLayout.startIconView;
            info.setTraversalAfter(labelView);
        }

        // Text takes priority, then hint, then placeholder. Example: empty text, hint "Amount" and
        // placeholder "0.00" with the hint displayed give "Amount, 0.00".
        if (showingText) {
            nodeInfo.setText(text);
        } else if (!TextUtils.isEmpty(hintText)) {
            nodeInfo.setText(hintText);
            if (isHintDisplayed && placeholderText != null) {
                placeholderText = hintText + ", " + placeholderText;
                nodeInfo.setText(placeholderText);
            }
        } else if (placeholderText != null) {
            nodeInfo.setText(placeholderText);
        }


        if (!TextUtils.isEmpty(hintText)) {
            info.setHintText(hintText);
            info.setShowingHintText(!showingText);
        }

        // The maximum is reported only when the text length exactly equals the counter maximum;
        // otherwise -1 reports no limit.
        info.setMaxTextLength(text != null && text.length() == counterMaxLength ? counterMaxLength : -1);
        if (contentInvalid) {
            // An error message wins over the counter overflow description when both exist.
            info.setError(showingError ? error : counterOverflowDesc);
        }
        // The y field's label view, when present, replaces the prefix label set above.
        AppCompatTextView labelTextView = textInputLayout.y.labelTextView;
        if (labelTextView != null) {
            info.setLabelFor(labelTextView);
        }

        textInputLayout.r.getDelegate().onInitializeAccessibilityNodeInfo(nodeInfo);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(host, event);
        textInputLayout.r.getDelegate().onPopulateAccessibilityEvent(event);
    }
}
