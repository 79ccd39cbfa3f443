/*
 * Updates a BookView from two server replies and sends one request. With action 0, onResponse
 * parses the book JSON and fills the detail widgets, the user's earlier review, the download and
 * favorite marks and the similar-books list, then sets loadFlag. Any other action treats the reply
 * as the result of saving a review and folds the new rating into the shown average. onSuccess
 * takes the user token, posts the review and registers a second instance with action 4 for the
 * reply. Both reply branches first hide the loading bar and re-enable touches, so the screen is
 * usable again even after a failed request.
 */
package app.listeners;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callbacks.JsonResponseListener;
import app.network.JsonRequestTask;
import app.network.JsonResponseCallback;
import app.ui2.BookListAdapter;
import com.zensavik.alkotob.BookView;
import com.zensavik.alkotob.models.Book;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.GetTokenResult;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server response for loading a book (action 0) and for saving a review (other actions),
 * and sends the review once the user token is available.
 */
public final class BookDataCallback implements JsonResponseCallback, OnSuccessListener {
    /**
     * Selects the branch of onResponse: 0 handles the book load and every other value handles the
     * review-save reply. onSuccess does not read it.
     */
    public final int action;
    public final BookView view;

    public BookDataCallback(BookView bookView, int action) {
        this.action = action;
        this.view = bookView;
    }

    @Override
    public final void onResponse(String result, boolean success) {
        BookView bookView = this.view;
        switch (this.action) {
            case 0:
                // 8 is View.GONE and 16 is FLAG_NOT_TOUCHABLE, so this undoes the loading state
                // set before the request, whether or not the request succeeded.
                bookView.loadingBar.setVisibility(8);
                bookView.getWindow().clearFlags(16);
                if (!success) {
                    bookView.errorLayout.setVisibility(0);
                    // No dialog is shown over a finishing activity, where showing a window can
                    // fail. The dialog cannot be cancelled, so its only way out is the button
                    // (BUTTON_NEGATIVE), which finishes the activity.
                    if (!bookView.isFinishing()) {
                        AlertDialog dialog = new AlertDialog.Builder(bookView).create();
                        dialog.setMessage("لقد واجهنا مشكل، المرجو اعادة المحاولة لاحقا");
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "الرجوع", new BookViewDialogListener(bookView, 6));
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                    // The toast is shown even when the activity is finishing and no dialog
                    // appeared.
                    Toast.makeText(bookView, "لقد واجهنا مشكل، المرجو اعادة المحاولة لاحقا", 0).show();
                    return;
                }
                try {
                    // Any missing key or wrong type here throws JSONException and lands in the
                    // catch below. That branch shows the same error, with listener action 5.
                    JSONObject response = new JSONObject(result);
                    JSONObject bookJson = response.getJSONObject("book");
                    Book book = JsonResponseListener.book(bookJson);
                    // The book is stored on the activity first because the widget updates below,
                    // and the other listeners, read it through bookView.book.
                    bookView.book = book;
                    bookView.bookId = book.getId();
                    Glide.with(bookView.getApplicationContext()).load(bookView.book.getImageUrl()).into(bookView.coverImage);
                    bookView.titleText.setText(bookView.book.getTitle());
                    bookView.authorText.setText(bookView.book.getAuthor());
                    bookView.sizeText.setText(bookView.book.getPdfSize());
                    bookView.pagesText.setText(bookView.book.getPagesNum());
                    bookView.categoryText.setText(bookView.book.getCategory());
                    bookView.infoText.setText(bookView.book.getDescription());
                    // A zero rating shows the literal 0.0 and leaves starRating untouched.
                    // Otherwise the float is shown as String.valueOf formats it, e.g. 4.5f becomes
                    // 4.5.
                    if (bookView.book.getRating() == 0.0f) {
                        bookView.ratingText.setText("0.0");
                        bookView.topRatingText.setText("0.0");
                    } else {
                        bookView.ratingText.setText(String.valueOf(bookView.book.getRating()));
                        bookView.topRatingText.setText(String.valueOf(bookView.book.getRating()));
                        bookView.starRating.setRating(bookView.book.getRating());
                    }
                    // With no ratings, a fixed placeholder replaces the count. Otherwise both
                    // labels show the count formatted into the review text, e.g. 12 followed by
                    // the review word.
                    if (bookView.book.getRatingsNum() == 0) {
                        bookView.ratingCountText.setText("لم يحسب بعد");
                        bookView.topRatingCountText.setText("0 مراجعة");
                    } else {
                        bookView.ratingCountText.setText(String.format(Locale.getDefault(), "%d مراجعة", Integer.valueOf(bookView.book.getRatingsNum())));
                        bookView.topRatingCountText.setText(String.format(Locale.getDefault(), "%d مراجعة", Integer.valueOf(bookView.book.getRatingsNum())));
                    }
                    // When the user has already reviewed, the earlier text and rating are shown.
                    // The text box and rating bar are then locked and the inputs hidden, so a
                    // second review cannot be sent from this screen.
                    if (bookJson.getBoolean("userReviewExist")) {
                        // A JSON null is returned by org.json getString as the text null, so that
                        // value is skipped as well as an empty one.
                        if (!TextUtils.isEmpty(bookJson.getString("userReview")) && !bookJson.getString("userReview").equals("null")) {
                            bookView.reviewEdit.setText(bookJson.getString("userReview"));
                        }
                        bookView.reviewEdit.setEnabled(false);
                        // BigDecimal.valueOf goes through the double's decimal string, so e.g. 3.5
                        // reaches the rating bar as 3.5f.
                        bookView.userRating.setRating(BigDecimal.valueOf(bookJson.getDouble("userRating")).floatValue());
                        bookView.userRating.setIsIndicator(true);
                        bookView.reviewEdit.setVisibility(8);
                        bookView.addRatingButton.setVisibility(8);
                    }
                    // Download state is looked up by title, not by id.
                    if (bookView.isDownloaded(bookView.book.getTitle())) {
                        bookView.downloadText.setText("تم تحميل الكتاب");
                        bookView.downloadCheckIcon.setVisibility(0);
                    }
                    if (bookView.loader.isFavorite(bookView.bookId)) {
                        bookView.favCheckIcon.setVisibility(0);
                    }
                    // The similar list is optional. When the key is missing or the array is empty,
                    // the list keeps whatever adapter it already had.
                    if (response.has("similar")) {
                        JSONArray similarArray = response.getJSONArray("similar");
                        bookView.suggestedBooks = new ArrayList<>();
                        int i = 0;
                        while (i < similarArray.length()) {
                            JSONObject similarJson = similarArray.getJSONObject(i);
                            // Similar entries carry only id, title, author, image, rating and
                            // downloads; the remaining Book fields are null or zero.
                            Book similarBook = new Book(similarJson.getInt("id"), similarJson.getString("title"), similarJson.getString("author"), null, 0, null, similarJson.getString("image"), null, 0, BigDecimal.valueOf(similarJson.getDouble("rating")).floatValue(), 0.0f, similarJson.getInt("downloads"));
                            bookView.suggestedBooks.add(similarBook);
                            // Orientation 0 is horizontal, and true reverses the layout so items
                            // start from the far end.
                            bookView.suggestedList.setLayoutManager(new LinearLayoutManager(bookView, 0, true));
                            bookView.suggestedList.setHasFixedSize(true);
                            BookListAdapter bookListAdapter = new BookListAdapter(bookView, bookView.suggestedBooks, 0);
                            bookView.suggestedAdapter = bookListAdapter;
                            bookView.suggestedList.setAdapter(bookListAdapter);
                            bookView.suggestedAdapter.notifyDataSetChanged();
                            i++;
                        }
                    }
                    // loadFlag is set only after the whole parse succeeded. The favorites action
                    // in BookViewClickListener refuses to run until then.
                    bookView.loadFlag = true;
                    return;
                } catch (JSONException e) {
                    bookView.errorLayout.setVisibility(0);
                    if (!bookView.isFinishing()) {
                        AlertDialog dialog = new AlertDialog.Builder(bookView).create();
                        dialog.setMessage("لقد واجهنا مشكل، المرجو اعادة المحاولة لاحقا");
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "الرجوع", new BookViewDialogListener(bookView, 5));
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                    Toast.makeText(bookView, "لقد واجهنا مشكل، المرجو اعادة المحاولة لاحقا", 0).show();
                    return;
                }
            // Handles the reply to the review posted by onSuccess.
            default:
                bookView.loadingBar.setVisibility(8);
                bookView.getWindow().clearFlags(16);
                if (!success) {
                    Toast.makeText(bookView, "حدث مشكل المرجو اعادة المحاولة لاحقا", 0).show();
                    return;
                }
                try {
                    JSONObject response = new JSONObject(result);
                    // A reply without a success key throws and reaches the same toast as a false
                    // value.
                    if (response.getBoolean("success")) {
                        // Locks the review inputs the same way as the already-reviewed case at
                        // load time.
                        bookView.reviewEdit.setEnabled(false);
                        bookView.userRating.setIsIndicator(true);
                        bookView.reviewEdit.setVisibility(8);
                        bookView.addRatingButton.setVisibility(8);
                        if (bookView.book.getRatingsNum() > 0) {
                            // Folds the new rating into the mean: e.g. 4.0 over 3 ratings plus a 5
                            // gives (12 + 5) / 4 = 4.25, shown with a count of 4. The stored Book
                            // keeps its old rating and count.
                            float rating = ((bookView.book.getRating() * bookView.book.getRatingsNum()) + bookView.ratingValue) / (bookView.book.getRatingsNum() + 1);
                            bookView.ratingText.setText(String.valueOf(rating));
                            bookView.topRatingText.setText(String.valueOf(rating));
                            bookView.starRating.setRating(rating);
                            bookView.ratingCountText.setText(String.format(Locale.getDefault(), "%d مراجعة", Integer.valueOf(bookView.book.getRatingsNum() + 1)));
                            bookView.topRatingCountText.setText(String.format(Locale.getDefault(), "%d مراجعة", Integer.valueOf(bookView.book.getRatingsNum() + 1)));
                        } else {
                            // With no earlier ratings, the user's rating is the whole average and
                            // the count is 1.
                            bookView.ratingText.setText(String.valueOf(bookView.ratingValue));
                            bookView.topRatingText.setText(String.valueOf(bookView.ratingValue));
                            bookView.starRating.setRating(bookView.ratingValue);
                            bookView.ratingCountText.setText("1 مراجعة");
                            bookView.topRatingCountText.setText("1 مراجعة");
                        }
                        return;
                    }
                    Toast.makeText(bookView, "حدث مشكل المرجو اعادة المحاولة لاحقا", 0).show();
                    return;
                } catch (JSONException e) {
                    Toast.makeText(bookView, "حدث مشكل المرجو اعادة المحاولة لاحقا", 0).show();
                    return;
                }
        }
    }

    /**
     * Runs once the user's token is available. It builds the review request and sends it with
     * action 4, whose response lands in the default branch of onResponse.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // The task result carries the signed-in user's token, and its string is sent with the
        // review.
        GetTokenResult tokenResult = (GetTokenResult) obj;
        BookView bookView = this.view;
        final JSONObject request = new JSONObject();
        // Put failures are ignored, so the request goes out with whatever keys were added. The
        // rating comes from ratingValue, which RatingChangeListener sets, and the review text is
        // trimmed of surrounding spaces.
        try {
            request.put("bookID", bookView.bookId);
            request.put("userToken", tokenResult.getToken());
            request.put("rating", bookView.ratingValue);
            request.put("review", bookView.reviewEdit.getText().toString().trim());
        } catch (JSONException ignored) {
        }
        bookView.loadingBar.setVisibility(0);
        // Touches are ignored while the review saves; the reply (action 4) clears the flag.
        bookView.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new JsonRequestTask("saveBookReview.php", request, new BookDataCallback(bookView, 4)).execute(new Void[0]);
    }
}
