/*
 * Completion callback for an UpdateUserSubscription request that holds a payload string: on
 * success with a RESULT_OK response it hands the payload to a ResultTask on the UI thread, and on
 * failure it posts UiTask 1, which builds a dialog over the activity, then prints the stack trace.
 */
package payment;

import widgets.ResultTask;

import requests.ResultCallback;

import krt.invoice.maker.Activity.goPremium.UpdateUserSubscription;

public final class SubscriptionCallback extends com.bumptech.glide.c_2 {

    // region Fields

    public final UpdateUserSubscription subscription;
    public final String payload;

    // endregion

    public SubscriptionCallback(UpdateUserSubscription subscription, String payload) {
        this.subscription = subscription;
        this.payload = payload;
    }

    @Override
    public final void a(Exception error, ResultCallback response, Object paramn) {

        final String responseCode = (String) paramn;

        UpdateUserSubscription subscription = this.subscription;

        if (error == null) {
            // A response that neither equals nor contains RESULT_OK returns here with no UI
            // feedback.
            if (!responseCode.equals("RESULT_OK")
              && !responseCode.contains("RESULT_OK")) return;
            subscription.runOnUiThread(new ResultTask(this, 18, this.payload));
            return;
        }

        subscription.runOnUiThread(new UiTask(1, this));
        error.printStackTrace();
    }
}
