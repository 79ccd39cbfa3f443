/*
 * Binds favorite Book entries to rows that show the title, author and rating, plus a cover image
 * that Glide loads from the book's image URL. Taps on the image and on the delete icon go to
 * FavClickListener with action codes 0 and 1. The listener reads the book from this adapter's
 * books list by the captured position.
 */
package library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavik.alkotob.R;
import com.zensavik.alkotob.models.Book;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;

import database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public final class FavAdapter extends RecyclerView.Adapter
{
    public final FavoritesFragment fragment;
    public final DatabaseHelper dbHelper;
    public final Context context;
    public final List books;

    public FavAdapter(FavoritesFragment fragment, FragmentActivity context, ArrayList books)
    {
        this.fragment = fragment;
        this.context = context;
        this.books = books;
        FirebaseAuth.getInstance();
        // The helper is created with flag 0, the same value FavoritesFragment passes as
        // DEFAULT_FLAG.
        this.dbHelper = new DatabaseHelper(context, 0);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.item_fav, parent, false);
        return new FavViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        FavViewHolder h = (FavViewHolder) holder;
        h.titleView.setText(((Book) books.get(position)).getTitle());
        String author = ((Book) books.get(position)).getAuthor();
        h.authorView.setText(author);
        h.ratingView.setText(String.valueOf(((Book) books.get(position)).getRating()));
        // A rating of exactly 0.0f is written as the literal "0.0". Any other value uses
        // String.valueOf, so 4.5f shows as "4.5".
        if (((Book) books.get(position)).getRating() == 0.0f)
            h.ratingView.setText("0.0");
        else
            h.ratingView.setText(String.valueOf(((Book) books.get(position)).getRating()));
        Glide.with(context).load(((Book) books.get(position)).getImageUrl()).into(h.imageView);
        h.imageView.setOnClickListener(new FavClickListener(this, position, 0));
        final FavClickListener order = new FavClickListener(this, position, 1);
        h.deleteView.setOnClickListener(order);
    }

    @Override
    public final int getItemCount()
    {
        return books.size();
    }

    @Override
    public final int getItemViewType(int position)
    {
        // Each position gets its own view type, so RecyclerView keeps a separate holder pool for
        // each row.
        return position;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }
}
