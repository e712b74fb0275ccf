package counter;

import android.animation.ValueAnimator;

import java.text.NumberFormat;
import java.util.Locale;

import krt.invoice.maker.Fragment.FM1;

/**
 * Kind 1: each frame of the invoice tab's income animation shows the current value in Persian
 * digits, followed by the stored monetary unit.
 */
public final class CounterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final FM1 fragment;

    public CounterUpdateListener(int kind, FM1 fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        fragment.incomeText.setText(NumberFormat.getInstance(new Locale("fa")).format(Integer.parseInt(animation.getAnimatedValue().toString())) + " " + fragment.userPrefs.getString("MonetaryUnit", null));
    }
}
