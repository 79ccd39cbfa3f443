/*
 * Caches the views of one favorites row from the inflated item layout: the title, author and
 * rating text, the cover image that also opens the book, and the delete icon. FavAdapter fills
 * these views and wires their listeners in onBindViewHolder.
 */
package library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavik.alkotob.R;

public final class FavViewHolder extends RecyclerView.ViewHolder
{
    public final ImageView deleteView;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView authorView;
    public final TextView ratingView;

    public FavViewHolder(View itemView)
    {
        super(itemView);
        titleView = itemView.findViewById(R.id.title_fav);
        authorView = itemView.findViewById(R.id.author_fav);
        ratingView = itemView.findViewById(R.id.rating_fav);
        imageView = itemView.findViewById(R.id.image_book_fav);
        deleteView = itemView.findViewById(R.id.delete_fav);
    }
}
