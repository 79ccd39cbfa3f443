/*
 * Keeps the rating the user picks on the BookView's rating bar in ratingValue. BookDataCallback
 * sends that value with the review and averages it into the shown rating.
 */
package app.listeners;

import android.widget.RatingBar;

import com.zensavik.alkotob.BookView;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final BookView view;

    public RatingChangeListener(BookView bookView) {
        this.view = bookView;
    }

    @Override // android.widget.RatingBar.OnRatingBarChangeListener
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        BookView bookView = this.view;
        // The review box is hidden and the add button shown, so the next step offered is sending
        // the rating.
        bookView.reviewEdit.setVisibility(8);
        bookView.addRatingButton.setVisibility(0);
        bookView.ratingValue = rating;
    }
}
