/*
 * Retries a failed search from the error dialog's button, using the query captured when the dialog
 * was built.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.zensavik.alkotob.SearchActivity;

/** The search error dialog's retry button: hides the error view and runs the same search again. */
public final class SearchRetryListener implements DialogInterface.OnClickListener {
    public final SearchActivity activity;
    public final String query;
    public final int kind;

    public SearchRetryListener(SearchActivity activity, String query, int kind) {
        this.activity = activity;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The error view is hidden before the search reruns; a second failure shows it again
        // through the search callback.
        activity.errorView.setVisibility(View.GONE);
        // The stored query is used, not the search box's current text, so edits made while the
        // dialog was open do not count.
        activity.search(query);
    }
}
