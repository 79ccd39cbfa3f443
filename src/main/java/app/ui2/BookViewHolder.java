/*
 * Holds the six views of one row in the capped book list, found once at creation. It uses the same
 * view ids as BookAllViewHolder but comes from the item_book layout.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavik.alkotob.R;

public final class BookViewHolder extends RecyclerView.ViewHolder {
  public final TextView titleView;
  public final TextView authorView;
  public final TextView ratingView;
  public final ImageView coverView;
  public final TextView downloadsView;
  public final RelativeLayout parentLayout;

  /**
   * The casts require the layout to use these ids with matching widget kinds; an id the layout
   * lacks leaves its field null.
   */
  public BookViewHolder(View view) {
    super(view);
    this.titleView = (TextView) view.findViewById(R.id.title_book);
    this.authorView = (TextView) view.findViewById(R.id.author_book);
    this.ratingView = (TextView) view.findViewById(R.id.rating_b);
    this.downloadsView = (TextView) view.findViewById(R.id.downloads_b);
    this.coverView = (ImageView) view.findViewById(R.id.image_book);
    this.parentLayout = (RelativeLayout) view.findViewById(R.id.lyt_parent);
  }
}
