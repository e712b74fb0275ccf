/*
 * Follows the user's star choice in the rating dialog by writing Main's shared ready and
 * chosenRating fields, which RateClickListener reads later, and shows the comment field for
 * ratings below four.
 */
package app.rating;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import krt.invoice.maker.Main;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final Main activity;
    public final float initialRating;
    public final EditText commentField;

    public RatingChangeListener(Main main, float initialRating, EditText editText) {
        this.activity = main;
        this.initialRating = initialRating;
        this.commentField = editText;
    }

    @Override // android.widget.RatingBar.OnRatingBarChangeListener
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Main main = this.activity;
        // ready is true only while the rating differs from the initial one. For example, with an
        // initial 5, moving to 3 sets it and moving back to 5 clears it again.
        if (rating != this.initialRating) {
            main.ready = true;
        } else {
            main.ready = false;
        }
        View view = this.commentField;
        // The comment field shows for ratings below 4 only.
        if (rating < 4.0f) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // This is stored on every change, including a return to the initial value, so chosenRating
        // matches the bar even while ready is false.
        main.chosenRating = rating;
    }
}
