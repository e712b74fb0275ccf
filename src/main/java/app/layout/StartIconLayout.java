/*
 * Builds the row at the start of a TextInputLayout that holds a start icon button followed by a
 * prefix text view, configured once from styled attributes in the constructor. The row is visible
 * whenever the icon or the prefix is. setStartIconDrawable drives setStartIconVisible, which
 * re-runs updatePrefixPadding and updateVisibility, and updateVisibility always ends by calling
 * the input layout's p. Padding is also recomputed after every measure, and getStartOffset turns
 * the current icon width, margin and paddings into a single start offset.
 */
package app.layout;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.textfield.TextInputLayout;

import krt.invoice.maker.R;

import ui.ViewHelper;

public final class StartIconLayout extends LinearLayout {
    public final TextInputLayout inputLayout;
    public final AppCompatTextView prefixTextView;
    /**
     * Null when the attribute text is empty, so an empty prefix counts as absent in
     * updateVisibility.
     */
    public CharSequence prefixText;
    public final CheckableImageButton startIconView;
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    public View.OnLongClickListener startIconLongClickListener;
    /**
     * Starts at 0, so any positive size read in the constructor is applied to both minimum width
     * and height.
     */
    public int startIconMinSize;
    /**
     * When true, updateVisibility hides the prefix even if prefixText is set.
     */
    public boolean hintEnabled;
    public ImageView.ScaleType startIconScaleType;

    public StartIconLayout(TextInputLayout inputLayout, TintTypedArray a) {
        super(inputLayout.getContext());
        this.inputLayout = inputLayout;

        setVisibility(GONE);
        setOrientation(HORIZONTAL);
        setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Gravity.START));

        // Inflated without attaching, so it gets layout params for this row but is added only
        // later, as the first child before the prefix.
        startIconView = (CheckableImageButton) LayoutInflater.from(getContext())
                .inflate(R.layout.design_text_input_start_icon, this, false);

        prefixTextView = new AppCompatTextView(getContext(), /* attrs= */ null);


        // In compact-margin mode the icon's end margin is zeroed, which also removes it from
        // getStartOffset.
        if (ViewHelper.useCompactIconMargin(getContext())) {
            ((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams()).setMarginEnd(0);
        }

        // Clears the click and long-click listeners and updates clickability through
        // ViewHelper.setIconClickable after each; setStartIconDrawable repeats this sequence when
        // the drawable becomes null.
        View.OnLongClickListener longClickListener = startIconLongClickListener;
        startIconView.setOnClickListener(null);
        ViewHelper.setIconClickable(startIconView, longClickListener);
        startIconLongClickListener = null;
        startIconView.setOnLongClickListener(null);
        ViewHelper.setIconClickable(startIconView, null);


        // The numbers below are attribute indices in the styled attributes.
        if (a.hasValue(69)) {
            startIconTintList =
                    ViewHelper.getColorStateList(getContext(), a, 69);
        }

        if (a.hasValue(70)) {
            startIconTintMode = ViewUtils.parseTintMode(
                    a.getInt(70, -1), null);
        }

        // Indices 65 and 64 are read only when a drawable exists at 66; the checkable flag
        // defaults to true.
        if (a.hasValue(66)) {
            setStartIconDrawable(a.getDrawable(66));
            if (a.hasValue(65)) {
                CharSequence contentDescription = a.getText(65);
                if (startIconView.getContentDescription() != contentDescription) {
                    startIconView.setContentDescription(contentDescription);
                }
            }
            startIconView.setCheckable(a.getBoolean(64, true));
        }

        // Falls back to the Material minimum touch target size when index 67 is absent; a negative
        // result throws instead of being clamped.
        int minSize = a.getDimensionPixelSize(
                67, getResources()
                        .getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (minSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        if (minSize != startIconMinSize) {
            startIconMinSize = minSize;
            startIconView.setMinimumWidth(minSize);
            startIconView.setMinimumHeight(minSize);
        }
        if (a.hasValue(68)) {
            startIconScaleType = ViewHelper.toScaleType(a.getInt(68, -1));
            startIconView.setScaleType(startIconScaleType);
        }
        prefixTextView.setVisibility(View.GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        prefixTextView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        prefixTextView.setTextAppearance(a.getResourceId(60, 0));

        if (a.hasValue(61)) {
            prefixTextView.setTextColor(a.getColorStateList(61));
        }

        CharSequence prefixText = a.getText(59);
        // Only the field is normalized; the view still gets the raw text, so an empty string shows
        // nothing and keeps the prefix hidden.
        this.prefixText = TextUtils.isEmpty(prefixText) ? null : prefixText;
        prefixTextView.setText(prefixText);
        updateVisibility();


        addView(startIconView);
        addView(prefixTextView);
    }

    public final void setStartIconVisible(boolean visible) {
        // Acts only on a real change, so repeated calls with the same value skip the padding and
        // visibility updates.
        if ((startIconView.getVisibility() == View.VISIBLE) != visible) {
            startIconView.setVisibility(visible ? VISIBLE : GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    /**
     * Example: row padding 4, prefix start padding 0 and a visible icon 48 wide with end margin 8
     * give 4 + 0 + 56 = 60; a hidden icon adds 0.
     */
    public final int getStartOffset() {
        int margin = startIconView.getVisibility() == View.VISIBLE ? startIconView.getMeasuredWidth()
                + ((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams()).getMarginEnd() : 0;
        return getPaddingStart() + prefixTextView.getPaddingStart() + margin;
    }

    public final void setStartIconDrawable(@Nullable Drawable drawable) {
        startIconView.setImageDrawable(drawable);
        // The tint is applied before the icon becomes visible and the drawable state is refreshed
        // after; null hides the icon and clears its listeners and description.
        if (drawable != null) {
            ViewHelper.applyIconTint(inputLayout, startIconView, startIconTintList, startIconTintMode);
            setStartIconVisible(true);
            ViewHelper.refreshIconDrawableState(inputLayout, startIconView, startIconTintList);
        } else {
            setStartIconVisible(false);
            View.OnLongClickListener longClickListener = startIconLongClickListener;
            startIconView.setOnClickListener(null);
            ViewHelper.setIconClickable(startIconView, longClickListener);
            startIconLongClickListener = null;
            startIconView.setOnLongClickListener(null);
            ViewHelper.setIconClickable(startIconView, null);
            if (startIconView.getContentDescription() != null) {
                startIconView.setContentDescription(null);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after every measure because the padding depends on s's compound padding and on the
        // icon's current visibility.
        updatePrefixPadding();
    }

    public final void updatePrefixPadding() {
        if (inputLayout.s == null) {
            return;
        }
        // A visible icon already supplies the start spacing, so the prefix starts at 0; otherwise
        // it copies s's start padding.
        int startPadding = startIconView.getVisibility() == View.VISIBLE ? 0 : inputLayout.s.getPaddingStart();
        prefixTextView.setPaddingRelative(
                startPadding,
                inputLayout.s.getCompoundPaddingTop(),
                getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding),
                inputLayout.s.getCompoundPaddingBottom()
        );
    }

    public final void updateVisibility() {
        boolean isVisible = prefixText != null && !hintEnabled;
        // Show this layout when either the start icon or the prefix is visible.
        setVisibility(startIconView.getVisibility() == View.VISIBLE || isVisible ? VISIBLE : GONE);
        prefixTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        inputLayout.p();
    }
}
