/*
 * Forwards a submitted search to SearchActivity.search, which runs on each submit; typing alone
 * triggers nothing.
 */
package app.listeners;

import androidx.appcompat.widget.SearchView;

import com.zensavik.alkotob.SearchActivity;

/** The search view's listener: a submitted query runs the search. */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SearchActivity activity;
    public final int kind;

    public SearchQueryListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        activity.search(query);
        // Returning false leaves the SearchView's own submit handling in place after the search
        // has started.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Text changes are not handled, so no search runs until submit.
        return false;
    }
}
