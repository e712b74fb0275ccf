package app.base;

import android.graphics.drawable.Drawable;

import krt.invoice.maker.Activity.SetPassword;

/**
 * Delayed actions posted by an activity, told apart by kind. Kind 15: after a PIN error,
 * SetPassword's five slots go back to the idle circle and "-", as enterDigit leaves them after a
 * first SET round.
 */
public final class ActivityRunnable implements Runnable {
    public final SetPassword activity;
    public final int kind;
    public final Drawable drawable;

    public ActivityRunnable(SetPassword activity, int kind, Drawable drawable) {
        this.activity = activity;
        this.kind = kind;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15:
                activity.digit1View.setBackground(drawable);
                activity.digit2View.setBackground(drawable);
                activity.digit3View.setBackground(drawable);
                activity.digit4View.setBackground(drawable);
                activity.digit5View.setBackground(drawable);
                activity.digit1View.setText(activity.pinDigit1);
                activity.digit2View.setText(activity.pinDigit2);
                activity.digit3View.setText(activity.pinDigit3);
                activity.digit4View.setText(activity.pinDigit4);
                activity.digit5View.setText(activity.pinDigit5);
                break;
        }
    }
}
