/*
 * Holds the views of one row in the favorites layout, found once at creation: title, author,
 * rating, cover image and a delete image that FavoritesAdapter hides.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavik.alkotob.R;

public final class FavoriteViewHolder extends RecyclerView.ViewHolder {
  public final TextView titleView;
  public final TextView authorView;
  public final TextView ratingView;
  public final ImageView coverView;
  public final ImageView deleteButton;

  /**
   * Each view is cast to its widget type, so item_fav must use these ids with matching widget
   * kinds.
   */
  public FavoriteViewHolder(View view) {
    super(view);
    this.titleView = (TextView) view.findViewById(R.id.title_fav);
    this.authorView = (TextView) view.findViewById(R.id.author_fav);
    this.ratingView = (TextView) view.findViewById(R.id.rating_fav);
    this.coverView = (ImageView) view.findViewById(R.id.image_book_fav);
    this.deleteButton = (ImageView) view.findViewById(R.id.delete_fav);
  }
}
