/*
 * Shows a list of Book objects as rows of the favorites layout, with a SearchActivity as its
 * context. Each bind fills the title, author, rating and cover, hides the delete image, and
 * attaches an ItemClickListener of kind 3 to the cover so that tapping it opens the book's detail
 * screen.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavik.alkotob.R;
import com.zensavik.alkotob.SearchActivity;
import com.zensavik.alkotob.models.Book;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

/** Adapter for search results, shown with the favorites item layout and no delete button. */
public final class FavoritesAdapter extends RecyclerView.Adapter {
  public final Context context;
  /**
   * The elements must be Book. ItemClickListener reads this same list by position when a cover is
   * tapped.
   */
  public final List items;

  public FavoritesAdapter(SearchActivity context, List items) {
    this.items = items;
    FirebaseAuth.getInstance();
    // Instantiate a progress dialog, but do not show it
    new ProgressDialog(context);
    this.context = context;
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final int getItemViewType(int position) {
    // Returns the position, so each row has its own view type. onCreateViewHolder ignores it and
    // always inflates item_fav.
    return position;
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
    View inflate = LayoutInflater.from(context).inflate(R.layout.item_fav, viewGroup, false);
    return new FavoriteViewHolder(inflate);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    FavoriteViewHolder favViewHolder = (FavoriteViewHolder) viewHolder;
    favViewHolder.titleView.setText(((Book) items.get(position)).getTitle());
    favViewHolder.authorView.setText(((Book) items.get(position)).getAuthor());
    // A rating of exactly zero shows a fixed placeholder string. Any other value is shown through
    // String.valueOf; for example, 4.5f becomes "4.5".
    if (((Book) items.get(position)).getRating() == 0.0f) {
      favViewHolder.ratingView.setText("لم يحسب بعد");
    } else {
      favViewHolder.ratingView.setText(String.valueOf(((Book) items.get(position)).getRating()));
    }
    Glide.with(context)
        .load(((Book) items.get(position)).getImageUrl())
        .into(favViewHolder.coverView);
    // Only the cover image takes clicks. Kind 3 reaches ItemClickListener's default branch, which
    // casts the adapter to FavoritesAdapter and opens BookView with the book's id.
    favViewHolder.coverView.setOnClickListener(new ItemClickListener(this, position, 3));
    // The delete button is hidden and takes no space.
    favViewHolder.deleteButton.setVisibility(View.GONE);
  }

  @Override
  public final void onAttachedToRecyclerView(RecyclerView rv) {
    // Registers a CoverScrollListener with tag 4, a value BookListAdapter never passes.
    rv.addOnScrollListener(new CoverScrollListener(this, 4));
  }
}
