/*
 * Routes the BookView's clicks by action: show the loading state, leave with an interstitial,
 * share, sign in, open the full description, toggle a favorite, download, or open the reader.
 * Every branch works on the shared BookView fields, and several read bookView.book, which the load
 * reply fills in. Favorites live in a local SQLite table keyed by bookID, the same table
 * BookDialogListener deletes from.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zensavik.alkotob.BookView;
import com.zensavik.alkotob.MoreInfo;
import com.ironsource.mediationsdk.IronSource;

public final class BookViewClickListener implements View.OnClickListener {
    public final int action;
    public final BookView view;

    public BookViewClickListener(BookView bookView, int action) {
        this.action = action;
        this.view = bookView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BookView bookView = this.view;
        switch (this.action) {
            case 0:
                bookView.loadingBar.setVisibility(View.VISIBLE);
                // FLAG_NOT_TOUCHABLE is passed as both value and mask, so the window
                // ignores touches while loading; BookDataCallback clears it when the response
                // arrives.
                bookView.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                return;
            case 1: {
                // The activity finishes whether or not an ad was shown. When none is ready, a load
                // is only requested, for a later call.
                boolean isInterstitialReady = IronSource.isInterstitialReady();
                if (isInterstitialReady) {
                    IronSource.showInterstitial("DefaultInterstitial");
                } else {
                    IronSource.loadInterstitial();
                }
                bookView.finish();
                return;
            }
            case 2: {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // The shared text joins the title with a store link built from the package name,
                // sent as plain text through ACTION_SEND.
                intent.putExtra("android.intent.extra.TEXT", "يمكنك قراءة " + bookView.book.getTitle() + " على تطبيق بستان الكتب https://play.google.com/store/apps/details?id=" + bookView.getPackageName());
                intent.setType("text/plain");
                bookView.startActivity(intent);
                return;
            }
            case 3: {
                bookView.requireSignIn();
                return;
            }
            case 4: {
                Intent intent2 = new Intent(bookView, MoreInfo.class);
                // MoreInfo receives the description under the text extra.
                intent2.putExtra("text", bookView.book.getDescription());
                bookView.startActivity(intent2);
                return;
            }
            case 5:
                // loadFlag is true only after BookDataCallback parsed the book. A click before
                // then shows an error toast and leaves the table alone.
                if (bookView.loadFlag) {
                    // Toggle the book in the local favorites table
                    if (!bookView.loader.isFavorite(bookView.book.getId())) {
                        SQLiteOpenHelper helper = bookView.loader;
                        int id = bookView.book.getId();
                        String title = bookView.book.getTitle();
                        String author = bookView.book.getAuthor();
                        String category = bookView.book.getCategory();
                        String imageUrl = bookView.book.getImageUrl();
                        float rating = bookView.book.getRating();
                        int downloads = bookView.book.getDownloads();
                        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        // The row copies the book's card fields into the columns bookID through
                        // bookDownloads.
                        values.put("bookID", Integer.valueOf(id));
                        values.put("bookTitle", title);
                        values.put("bookAuthor", author);
                        values.put("bookCategory", category);
                        values.put("bookImage", imageUrl);
                        values.put("bookRating", Float.valueOf(rating));
                        values.put("bookDownloads", Integer.valueOf(downloads));
                        writableDatabase.insert("favorites", null, values);
                        writableDatabase.close();
                        // 0 is View.VISIBLE and the 8 below is View.GONE, so the favorite icon
                        // mirrors whether the row exists.
                        bookView.favCheckIcon.setVisibility(0);
                        Toast.makeText(bookView, "تمت اضافة كتاب " + bookView.book.getTitle(), 0).show();
                    } else {
                        SQLiteOpenHelper helper = bookView.loader;
                        String[] whereArgs = new String[1];
                        int id = bookView.book.getId();
                        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                        whereArgs[0] = String.valueOf(id);
                        writableDatabase.delete("favorites", "bookID = ?", whereArgs);
                        writableDatabase.close();
                        bookView.favCheckIcon.setVisibility(8);
                        Toast.makeText(bookView, "تم حذف " + bookView.book.getTitle(), 0).show();
                    }
                } else {
                    Toast.makeText(bookView, "لقد واجهنا مشكل، المرجو اعادة المحاولة لاحقا", 0).show();
                }
                return;
            case 6:
                // A title already found on disk only refreshes the label and icon; otherwise
                // downloadBook starts.
                if (bookView.isDownloaded(bookView.book.getTitle())) {
                    bookView.downloadText.setText("تم تحميل الكتاب");
                    bookView.downloadCheckIcon.setVisibility(0);
                    Toast.makeText(bookView, "تم تحميل الكتاب مسبقا", 0).show();
                } else {
                    bookView.downloadBook();
                }
                // Storage permission is only requested on API 23 and up,
                // where runtime permissions exist.
                if (ContextCompat.checkSelfPermission(bookView, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 23) {
                    // Request code 1 identifies this request in the activity's permission-result
                    // callback. The request is made after downloadBook has already been called.
                    ActivityCompat.requestPermissions(bookView, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    return;
                }
                return;
            default: {
                // Any action above 6 opens the reader.
                bookView.openReader();
                return;
            }
        }
    }
}
