/*
 * Pauses cover image loading while a list scrolls and resumes it when the list goes idle, through
 * the context of the adapter it serves.
 */
package app.ui2;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * The book lists' scroll listener: cover loading pauses while a list moves and resumes when it
 * stops. Kinds 1-3 are BookListAdapter's view types 0, 1 and sections, 4 a FavoritesAdapter.
 */
public final class CoverScrollListener extends RecyclerView.OnScrollListener {
    public final RecyclerView.Adapter adapter;
    public final int kind;

    public CoverScrollListener(RecyclerView.Adapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Kind 4 must be given a FavoritesAdapter and every other kind a BookListAdapter; a
        // mismatched pair throws ClassCastException on the first scroll.
        Context context = kind == 4 ? ((FavoritesAdapter) adapter).context : ((BookListAdapter) adapter).context;
        // Dragging and settling both pause; only SCROLL_STATE_IDLE resumes.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Glide.with(context).resumeRequests();
        } else {
            Glide.with(context).pauseRequests();
        }
    }
}
