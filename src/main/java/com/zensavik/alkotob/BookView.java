/*
 * Shows one book by its "id" extra. onCreate binds the views, gives each button a
 * BookViewClickListener kind, and starts loadBookData. BookDataCallback receives the reply.
 * Downloads and reading share bookFile, and isDownloaded reports whether that file exists. Every
 * offline or failed path goes through showError, built on JsonResponseListener.ask.
 */
package com.zensavik.alkotob;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.JsonResponseListener;
import app.listeners.BookDataCallback;
import app.listeners.BookDialogListener;
import app.listeners.BookStateListener;
import app.listeners.BookViewClickListener;
import app.listeners.BookViewDialogListener;
import app.listeners.DismissDialogListener;
import app.listeners.RatingChangeListener;
import app.network.JsonRequestTask;
import app.ui2.BookListAdapter;
import auth.AuthState;
import authdata.ProfileHolder;
import com.google.firebase.auth.FirebaseAuth;
import com.zensavik.alkotob.models.Book;
import database.Database;
import database.DatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** The book page: one book by its "id" extra, loaded from the book server, with its similar books. */
public class BookView extends AppCompatActivity {
    /**
     * Shared by the book load and by downloadBook, which shows and hides it.
     */
    public ProgressBar loadingBar;
    public RelativeLayout errorLayout;
    public ImageView coverImage, downloadCheckIcon, favCheckIcon;
    public TextView titleText, authorText, sizeText, pagesText, categoryText, infoText, ratingText, topRatingText,
            ratingCountText, topRatingCountText, downloadText;
    public RatingBar starRating, userRating;
    public EditText reviewEdit;
    public Button addRatingButton;
    public RecyclerView suggestedList;
    public ArrayList suggestedBooks;
    public BookListAdapter suggestedAdapter;
    public DatabaseHelper loader;
    /**
     * Read by openReader and downloadBook, so both need the book loaded before they run.
     */
    public Book book;
    /**
     * Kept for retries of the book request.
     */
    public int bookId;
    public float ratingValue;
    public boolean loadFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_view);
        loader = new DatabaseHelper(this, 0);
        loadingBar = findViewById(R.id.loading_book);
        errorLayout = findViewById(R.id.error_book);
        coverImage = findViewById(R.id.cover_book);
        titleText = findViewById(R.id.title_book);
        authorText = findViewById(R.id.author_book);
        sizeText = findViewById(R.id.size_book);
        pagesText = findViewById(R.id.pages_book);
        categoryText = findViewById(R.id.category_book);
        infoText = findViewById(R.id.info_book);
        ratingText = findViewById(R.id.rating_book);
        topRatingText = findViewById(R.id.top_rating);
        ratingCountText = findViewById(R.id.rating_count);
        topRatingCountText = findViewById(R.id.top_rating_count);
        starRating = findViewById(R.id.stars_book);
        userRating = findViewById(R.id.user_rating);
        reviewEdit = findViewById(R.id.review_edit);
        addRatingButton = findViewById(R.id.add_rating);
        downloadText = findViewById(R.id.download_text);
        downloadCheckIcon = findViewById(R.id.download_check);
        favCheckIcon = findViewById(R.id.fav_check);
        suggestedList = findViewById(R.id.similar_rv);
        // Kinds 1 to 7 are back, share, add rating, info, favourite, download and read; kind 0 is
        // used by loadBookData.
        findViewById(R.id.back_book).setOnClickListener(new BookViewClickListener(this, 1));
        findViewById(R.id.share_book).setOnClickListener(new BookViewClickListener(this, 2));
        addRatingButton.setOnClickListener(new BookViewClickListener(this, 3));
        infoText.setOnClickListener(new BookViewClickListener(this, 4));
        findViewById(R.id.fav_book).setOnClickListener(new BookViewClickListener(this, 5));
        findViewById(R.id.download_book).setOnClickListener(new BookViewClickListener(this, 6));
        findViewById(R.id.read_book).setOnClickListener(new BookViewClickListener(this, 7));
        userRating.setOnRatingBarChangeListener(new RatingChangeListener(this));
        // With no "id" extra, the book with id 0 is requested.
        bookId = getIntent().getIntExtra("id", 0);
        loadBookData(bookId);
        // The user's record under Users is read once, only when someone is signed in.
        AuthState user = FirebaseAuth.getInstance().currentUser;
        if (user != null) {
            Database.getInstance().getReference("Users").child(((ProfileHolder) user).profile.uid)
                    .addListenerForSingleValueEvent(new BookStateListener(this, 0));
        }
    }

    /** Asks the server for the book; offline, shows the error and a dialog that retries or leaves. */
    public void loadBookData(int id) {
        // Offline, no request is sent; the retry button reloads the same id through
        // BookDialogListener.
        if (!isOnline()) {
            showError(new BookDialogListener(id, 0, this), new BookViewDialogListener(this, 0));
            return;
        }
        new BookViewClickListener(this, 0).onClick(loadingBar);
        AuthState user = FirebaseAuth.getInstance().currentUser;
        if (user == null) {
            // Signed out, the request goes without a token.
            sendBookRequest(id, null);
        } else {
            // The request waits for the token. Only a success listener is attached, so if fetching
            // the token fails, no request is sent.
            user.getIdToken(false).addOnSuccessListener(token -> sendBookRequest(id, token.getToken()));
        }
    }

    void sendBookRequest(int id, String token) {
        JSONObject params = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so a signed-out
            // request carries only "bookID".
            params.put("bookID", id).put("userToken", token);
        } catch (JSONException ignored) {
        }
        // BookDataCallback kind 0 handles the getBook.php reply.
        new JsonRequestTask("getBook.php", params, new BookDataCallback(this, 0)).execute();
    }

    File bookFile(String title) {
        // The file name is the title plus ".pdf": "Dune" maps to Downloads/Dune.pdf, so two books
        // with the same title share one file.
        return new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), title + ".pdf");
    }

    public boolean isDownloaded(String title) {
        // Only existence is checked; any file already at that path counts as downloaded.
        return bookFile(title).exists();
    }

    /** Nobody signed in: offers the register screen; else sends the review with the user's token. */
    public void requireSignIn() {
        AuthState user = FirebaseAuth.getInstance().currentUser;
        if (user == null) {
            // Sign-in goes through BookViewDialogListener kind 4, and the other button dismisses
            // with DismissDialogListener kind 0.
            JsonResponseListener.ask(this, "يجب عليك تسجيل الدخول لإضافة مراجعة", "تسجيل الدخول", new BookViewDialogListener(this, 4),
                    "الرجوع", new DismissDialogListener(0));
        } else if (!isOnline()) {
            showError(new BookViewDialogListener(this, 2), new DismissDialogListener(2));
        } else {
            // BookDataCallback kind 1 receives the token when it arrives.
            user.getIdToken(true).addOnSuccessListener(new BookDataCallback(this, 1));
        }
    }

    /** The downloaded file when there is one, else the PDF online. */
    public void openReader() {
        Intent intent = new Intent(this, ReadActivity.class);
        // A downloaded copy wins even when online, so reading works offline once saved.
        if (isDownloaded(book.getTitle())) {
            intent.putExtra("isFromApp", true).putExtra("uri", Uri.fromFile(bookFile(book.getTitle())).toString());
        } else if (isOnline()) {
            intent.putExtra("isOnline", true).putExtra("url", book.getPdfUrl());
        } else {
            showError(new BookViewDialogListener(this, 1), new DismissDialogListener(1));
            return;
        }
        startActivity(intent);
    }

    /** Saves the PDF as "<title>.pdf" in the app's Downloads folder, off the main thread. */
    public void downloadBook() {
        // The bar is shown on the main thread before the background thread starts.
        loadingBar.setVisibility(View.VISIBLE);
        File file = bookFile(book.getTitle());
        String url = book.getPdfUrl();
        Handler main = new Handler(Looper.getMainLooper());
        // The network copy runs off the main thread, where Android refuses network access.
        new Thread(() -> {
            boolean done = false;
            // try-with-resources closes both streams whether the copy ends or throws.
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                done = true;
            } catch (IOException e) {
                // The partial file is removed so isDownloaded does not count a cut-off download.
                file.delete();
            }
            // done is reassigned, so this final copy is what the lambda can capture.
            boolean saved = done;
            // Views may only be touched on the main thread, so the result is posted back through
            // the main looper's Handler.
            main.post(() -> {
                loadingBar.setVisibility(View.GONE);
                if (!saved) {
                    showError(new BookViewDialogListener(this, 3), new DismissDialogListener(3));
                    return;
                }
                downloadText.setText("تم تحميل الكتاب");
                downloadCheckIcon.setVisibility(View.VISIBLE);
                Toast.makeText(this, "تم تحميل الكتاب", Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    boolean isOnline() {
        // getActiveNetworkInfo returns null with no active network, and that counts as offline.
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The error layout and a dialog that cannot be cancelled: retry, or the other button. */
    void showError(DialogInterface.OnClickListener retry, DialogInterface.OnClickListener other) {
        // The error layout stays visible; the dialog's listeners decide what hides it.
        errorLayout.setVisibility(View.VISIBLE);
        JsonResponseListener.ask(this, "المرجو التأكد من الانترنت واعادة المحاولة", "اعادة المحاولة", retry, "الرجوع", other);
        Toast.makeText(this, "يرجى الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
    }
}
