/*
 * Serves three kinds of list from one adapter, chosen by viewType when it is built: a capped list
 * of books, the full list of books, or colour-tagged sections. The same value picks the layout and
 * holder class in onCreateViewHolder, the cast and fields used in onBindViewHolder, the click kind
 * passed to ItemClickListener, and the tag of the CoverScrollListener that is added on attach. The
 * items list is public so that ItemClickListener can read the tapped element by position.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavik.alkotob.R;
import com.zensavik.alkotob.models.Book;
import com.zensavik.alkotob.models.ColorTag;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Adapter for books and sections: viewType 0 shows at most 20 books, 1 shows all books, any other
 * value shows sections.
 */
public final class BookListAdapter extends RecyclerView.Adapter {
  /**
   * For viewType 0 and 1 the elements must be Book, and for any other value they must be ColorTag,
   * or the casts in onBindViewHolder and ItemClickListener fail.
   */
  public final List items;
  /**
   * Used for inflating layouts, loading images with Glide, looking up colours, and by
   * ItemClickListener to start activities.
   */
  public final Context context;
  public final int viewType;

  /**
   * viewType fixes the layout, holder and click kind for this adapter's lifetime.
   */
  public BookListAdapter(FragmentActivity activity, List items, int viewType) {
    this.items = items;
    this.context = activity;
    this.viewType = viewType;
  }

  @Override
  public final int getItemCount() {
    // Example: with 35 books, viewType 0 gives 20 rows and viewType 1 gives 35. An empty list
    // gives 0 in every case.
    switch (viewType) {
      case 0:
        return Math.min(items.size(), 20);
      case 1:
        return items.size();
      default:
        return items.size();
    }
  }

  @Override
  public final int getItemViewType(int position) {
    // Every branch returns the position, so each row has its own view type. onCreateViewHolder
    // does not use that value and picks the layout from the viewType field.
    switch (viewType) {
      case 0:
        return position;
      case 1:
        return position;
      default:
        return position;
    }
  }

  @Override
  public final long getItemId(int position) {
    // Ids are positions, so they identify slots rather than books.
    switch (viewType) {
      case 0:
        return position;
      case 1:
        return position;
      default:
        return position;
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
    View view;
    // The second parameter gets the type from getItemViewType, which here equals a position, and
    // it is not used. The holder class depends only on viewType, which lets onBindViewHolder cast
    // safely.
    switch (viewType) {
      case 0:
        view = LayoutInflater.from(context).inflate(R.layout.item_book, viewGroup, false);
        return new BookViewHolder(view);
      case 1:
        view = LayoutInflater.from(context).inflate(R.layout.item_book_all, viewGroup, false);
        return new BookAllViewHolder(view);
      default:
        view = LayoutInflater.from(context).inflate(R.layout.item_section, viewGroup, false);
        return new SectionViewHolder(view);
    }
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    switch (viewType) {
      case 0:
        BookViewHolder holder = (BookViewHolder) viewHolder;
        holder.titleView.setText(((Book) items.get(position)).getTitle());
        holder.authorView.setText(((Book) items.get(position)).getAuthor());
        // Rating and download count are written only when non-zero. Otherwise the view keeps the
        // text it already had, either from the layout or from an item bound to it earlier.
        if (((Book) items.get(position)).getRating() != 0.0f) {
          holder.ratingView.setText(String.valueOf(((Book) items.get(position)).getRating()));
        }
        if (((Book) items.get(position)).getDownloads() != 0) {
          holder.downloadsView.setText(String.valueOf(((Book) items.get(position)).getDownloads()));
        }
        // Glide loads the cover from the book's image URL into the ImageView without blocking the
        // bind.
        Glide.with(context).load(((Book) items.get(position)).getImageUrl()).into(holder.coverView);
        // The listener captures this position now. Kind 0 makes ItemClickListener read a Book from
        // this adapter and open BookView.
        holder.parentLayout.setOnClickListener(new ItemClickListener(this, position, 0));
        break;
      case 1:
        BookAllViewHolder allHolder = (BookAllViewHolder) viewHolder;
        allHolder.titleView.setText(((Book) items.get(position)).getTitle());
        allHolder.authorView.setText(((Book) items.get(position)).getAuthor());
        if (((Book) items.get(position)).getRating() != 0.0f) {
          allHolder.ratingView.setText(String.valueOf(((Book) items.get(position)).getRating()));
        }
        if (((Book) items.get(position)).getDownloads() != 0) {
          allHolder.downloadsView.setText(
              String.valueOf(((Book) items.get(position)).getDownloads()));
        }
        Glide.with(context)
            .load(((Book) items.get(position)).getImageUrl())
            .into(allHolder.coverView);
        // Kind 1 follows the same path as kind 0 in ItemClickListener.
        allHolder.parentLayout.setOnClickListener(new ItemClickListener(this, position, 1));
        break;
      default:
        SectionViewHolder sectionHolder = (SectionViewHolder) viewHolder;
        sectionHolder.sectionNameView.setText(((ColorTag) items.get(position)).getTitle());
        // Resources.getColor takes a colour resource id, so ColorTag.getColor must return a
        // resource id, not an ARGB value.
        sectionHolder.cardView.setCardBackgroundColor(
            context.getResources().getColor(((ColorTag) items.get(position)).getColor()));
        // Kind 2 makes ItemClickListener open ViewAll, filtered by this section's title.
        sectionHolder.itemLayout.setOnClickListener(new ItemClickListener(this, position, 2));
        break;
    }
  }

  @Override
  public final void onAttachedToRecyclerView(RecyclerView rv) {
    // The tag is 1, 2 or 3 for viewType 0, 1 or any other value. FavoritesAdapter uses tag 4.
    switch (viewType) {
      case 0:
        rv.addOnScrollListener(new CoverScrollListener(this, 1));
        break;
      case 1:
        rv.addOnScrollListener(new CoverScrollListener(this, 2));
        break;
      default:
        rv.addOnScrollListener(new CoverScrollListener(this, 3));
        break;
    }
  }
}
