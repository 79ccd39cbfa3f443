/*
 * Routes the replies and events of several screens to one object, chosen by its code. For a server
 * request, JsonRequestTask calls onResponse. That method parses the body with books() and book(),
 * then puts the lists and new adapters on the host's fields. When the request failed or the reply
 * will not parse, it shows the screen's error dialog instead. onComplete and
 * onNavigationItemSelected serve the remote config fetch and the bottom nav. The static ask,
 * offerUpdate and showRetry helpers are shared with other screens. host must be of the type that
 * the code's branch casts it to.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.books.HomeFragment;
import app.listeners.CloseScreenListener;
import app.listeners.SearchDialogListener;
import app.listeners.SearchRetryListener;
import app.listeners.SplashDialogListener;
import app.listeners.ViewAllDialogListener;
import app.network.JsonResponseCallback;
import app.ui2.BookListAdapter;
import app.ui2.FavoritesAdapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationBarView;
import com.zensavik.alkotob.MainScreen;
import com.zensavik.alkotob.R;
import com.zensavik.alkotob.SearchActivity;
import com.zensavik.alkotob.SplashScreen;
import com.zensavik.alkotob.ViewAll;
import com.zensavik.alkotob.models.Book;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One handler for the screens' server replies, by code: 8 search results, 9 update check, 10 a book list,
 * 11 the home rows; 0 the main screen's remote config fetched, 7 a bottom-nav item picks the pager's page.
 * A failed request or a bad reply shows what the screen's own offline path shows.
 */
public final class JsonResponseListener implements JsonResponseCallback, OnCompleteListener<Boolean>,
        NavigationBarView.OnItemSelectedListener {
    /**
     * Shared text for showRetry's dialog and toast and for the home rows' showError.
     */
    public static final String PROBLEM = "لقد واجهنا مشكل، المرجو اعادة المحاولة لاحقا";
    /**
     * Only onResponse switches on code; onComplete and onNavigationItemSelected cast host whatever
     * code holds.
     */
    public final Object host;
    public final int code;

    public JsonResponseListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public final void onResponse(String result, boolean success) {
        switch (code) {
            case 8: {
                SearchActivity activity = (SearchActivity) host;
                // The progress bar is hidden and FLAG_NOT_TOUCHABLE cleared before the outcome is
                // checked, so the window takes touches again on both the error path and the
                // success path.
                activity.progressBar.setVisibility(View.GONE);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // A failed request skips parsing, so null means no body or an unparsable one; an
                // empty "books" array gives an empty list and counts as success.
                ArrayList<Book> books = success ? books(result, "books") : null;
                if (books == null) {
                    activity.errorView.setVisibility(View.VISIBLE);
                    // The retry listener keeps the query text as it stands when the error shows,
                    // so a retry repeats that exact search.
                    showRetry(activity, new SearchRetryListener(activity, activity.searchView.getQuery().toString(), 1),
                            new SearchDialogListener(activity, 0));
                    return;
                }
                // The results field and the new adapter are given the same list, so both refer to
                // one data set.
                activity.results = books;
                activity.resultsAdapter = new FavoritesAdapter(activity, books);
                activity.resultsRecycler.setAdapter(activity.resultsAdapter);
                return;
            }
            case 9: {
                // a newer version stores isBackUp and Link and offers the link; no reply, a bad one or no update changes nothing
                SplashScreen splash = (SplashScreen) host;
                // A failed update check is silent: no dialog, no toast, no stored change.
                if (!success) return;
                try {
                    JSONObject reply = new JSONObject(result);
                    // A missing "update" key throws, so the catch leaves the screen as it was.
                    if (!reply.getBoolean("update")) return;
                    // isBackUp is assigned before "Link" is read, so a reply without "Link"
                    // changes splash.isBackUp in memory but never reaches prefs or the dialog.
                    splash.isBackUp = reply.getBoolean("isBackUp");
                    splash.link = reply.getString("Link");
                } catch (JSONException e) {
                    return;
                }
                // apply() writes the preferences asynchronously; the fields already hold the
                // values the dialog's listeners use.
                splash.prefs.edit().putBoolean("isBackUp", splash.isBackUp).putString("Link", splash.link).apply();
                offerUpdate(splash, new SplashDialogListener(splash, 0), new SplashDialogListener(splash, 1));
                return;
            }
            case 10: {
                ViewAll viewAll = (ViewAll) host;
                viewAll.progressBar.setVisibility(View.GONE);
                // The same parse rule as search holds: null on failure, and an empty list is a
                // valid, empty screen.
                ArrayList<Book> books = success ? books(result, "books") : null;
                if (books == null) {
                    viewAll.errorView.setVisibility(View.VISIBLE);
                    showRetry(viewAll, new ViewAllDialogListener(viewAll, 0), new ViewAllDialogListener(viewAll, 1));
                    return;
                }
                viewAll.items = books;
                // View type 1 of BookListAdapter; the home rows use type 0.
                viewAll.adapter = new BookListAdapter(viewAll, books, 1);
                viewAll.rv.setAdapter(viewAll.adapter);
                return;
            }
            case 11: {
                HomeFragment fragment = (HomeFragment) host;
                // All three progress bars are hidden first, whatever the reply holds.
                fragment.recentProgress.setVisibility(View.GONE);
                fragment.ratedProgress.setVisibility(View.GONE);
                fragment.downloadProgress.setVisibility(View.GONE);
                ArrayList<Book> recent = success ? books(result, "recent") : null;
                ArrayList<Book> rated = success ? books(result, "topRated") : null;
                ArrayList<Book> downloaded = success ? books(result, "topDownloaded") : null;
                // All three lists must parse or none is shown. A reply with "recent" and
                // "topRated" but no "topDownloaded" shows PROBLEM and leaves every row empty.
                if (recent == null || rated == null || downloaded == null) {
                    fragment.showError(PROBLEM);
                    return;
                }
                fragment.recentBooks = recent;
                fragment.ratedBooks = rated;
                fragment.downloadBooks = downloaded;
                // requireActivity throws if the fragment is no longer attached when the reply
                // arrives.
                fragment.recentAdapter = new BookListAdapter(fragment.requireActivity(), recent, 0);
                fragment.ratedAdapter = new BookListAdapter(fragment.requireActivity(), rated, 0);
                fragment.downloadAdapter = new BookListAdapter(fragment.requireActivity(), downloaded, 0);
                fragment.recentList.setAdapter(fragment.recentAdapter);
                fragment.ratedList.setAdapter(fragment.ratedAdapter);
                fragment.downloadList.setAdapter(fragment.downloadAdapter);
                return;
            }
            // Codes 0 and 7 are not meant for server replies, so a body delivered to them is
            // ignored.
            default:
                return;
        }
    }

    /** Remote config fetched (code 0): a newest version code above the app's own offers the update. */
    @Override
    public final void onComplete(@NonNull Task<Boolean> task) {
        MainScreen main = (MainScreen) host;
        // The update is offered only when the remote number is strictly greater. A remote value of
        // 12 against version code 11 offers it; 11 against 11 does not.
        if (main.remoteConfig.getLong("zensavik_alkotob") > main.getVersionCode()) {
            Uri store = Uri.parse("https://play.google.com/store/apps/details?id=" + main.getPackageName());
            // The update button opens the app's store page with ACTION_VIEW; the leave button
            // finishes the main screen through CloseScreenListener kind 3.
            offerUpdate(main, (d, w) -> main.startActivity(new Intent(Intent.ACTION_VIEW, store)), new CloseScreenListener(main, 3));
        }
    }

    /** A bottom-nav item (code 7) shows its page: home first, then the library. */
    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        ((ViewPager) host).setCurrentItem(item.getItemId() == R.id.main_nav ? 0 : 1);
        // Returning true marks the tapped item as selected. Any item other than main_nav goes to
        // page 1.
        return true;
    }

    /** The update offer (update or leave, not cancellable) of the splash and main screens. */
    public static void offerUpdate(Activity activity, DialogInterface.OnClickListener update, DialogInterface.OnClickListener leave) {
        // The positive button carries update and the negative button carries leave.
        ask(activity, "يتوفر إصدار جديد من التطبيق، المرجو التحديث", "تحديث", update, "خروج", leave);
    }

    /** The books under key in a reply, or null when the reply is not one. */
    public static ArrayList<Book> books(String result, String key) {
        try {
            // Throws when the body is not a JSON object or when key is missing or is not an array;
            // each case ends in null.
            JSONArray array = new JSONObject(result).getJSONArray(key);
            ArrayList<Book> books = new ArrayList<>();
            // A single element missing any field fails the whole list, which then becomes null
            // rather than a shorter list.
            for (int i = 0; i < array.length(); i++) books.add(book(array.getJSONObject(i)));
            return books;
        } catch (JSONException e) {
            return null;
        }
    }

    /** A whole book from the server's JSON: every field is required. */
    public static Book book(JSONObject b) throws JSONException {
        // rating and pdfSize are read as doubles and narrowed to float through BigDecimal.valueOf,
        // which goes by the double's decimal string. For example, 4.5 becomes 4.5f.
        return new Book(b.getInt("id"), b.getString("title"), b.getString("author"), b.getString("description"),
                b.getInt("pagesNum"), b.getString("category"), b.getString("image"), b.getString("pdfUrl"),
                b.getInt("ratingsNum"), BigDecimal.valueOf(b.getDouble("rating")).floatValue(),
                BigDecimal.valueOf(b.getDouble("pdfSize")).floatValue(), b.getInt("downloads"));
    }

    /** The error dialog (retry or back, not cancellable) and toast that the screens show offline. */
    public static void showRetry(Activity activity, DialogInterface.OnClickListener retry, DialogInterface.OnClickListener back) {
        // The dialog and the toast both show, so the message appears even if the dialog is skipped
        // for a finishing activity.
        ask(activity, PROBLEM, "حسنا", retry, "الرجوع", back);
        Toast.makeText(activity, PROBLEM, Toast.LENGTH_SHORT).show();
    }

    /** A two-button dialog that cannot be cancelled, skipped over a finishing activity. */
    public static void ask(Activity activity, String message, String yes, DialogInterface.OnClickListener ok,
                           String no, DialogInterface.OnClickListener other) {
        // A reply that arrives after the screen started closing shows nothing.
        if (activity.isFinishing()) return;
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setMessage(message);
        // ok is always the positive button and other the negative one; callers pass their
        // listeners in that order.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, yes, ok);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, no, other);
        // With both set off, back presses and outside taps cannot close the dialog; the user must
        // pick a button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
