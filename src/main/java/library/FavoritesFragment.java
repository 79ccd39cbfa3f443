/*
 * Shows the books stored in the local favorites table. The application context is captured in
 * onCreate, and the database helper is made on the first view creation. loadFavorites then reads
 * every row into Book objects, toggles the empty-state view and installs a fresh FavAdapter. It
 * runs again on each resume, so removals made elsewhere show up.
 */
package library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavik.alkotob.R;
import com.zensavik.alkotob.models.Book;

import database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment {

    public static final int DEFAULT_FLAG = 0;
    public RelativeLayout noFavView;
    public RecyclerView recyclerView;
    public Context context;
    public DatabaseHelper dbHelper;
    public FavAdapter adapter;

    public final void loadFavorites() {
        // Requires dbHelper, which onCreateView sets before its first call. onResume runs after
        // onCreateView, so the helper exists by then.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM favorites", null);
        List<Book> books = new ArrayList<>();
        if (cursor.moveToFirst()) { // move the cursor's pointer to position zero
            do {
                // Each column is looked up by name on every row. Fields that the table does not
                // store are passed to Book as null, 0 or 0.0f.
                int id = cursor.getInt(cursor.getColumnIndex("bookID"));
                String title = cursor.getString(cursor.getColumnIndex("bookTitle"));
                String author = cursor.getString(cursor.getColumnIndex("bookAuthor"));
                String category = cursor.getString(cursor.getColumnIndex("bookCategory"));
                String image = cursor.getString(cursor.getColumnIndex("bookImage"));
                float rating = cursor.getFloat(cursor.getColumnIndex("bookRating"));
                int downloads = cursor.getInt(cursor.getColumnIndex("bookDownloads"));
                books.add(new Book(id, title, author, null, 0, category, image, null, 0, rating, 0.0f, downloads));
            } while (cursor.moveToNext());
        }
        // The cursor is closed before any view work. A query with no rows skips the loop and
        // leaves the list empty.
        cursor.close();
        if (books.size() > 0) {
            noFavView.setVisibility(View.GONE);
        } else {
            noFavView.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is kept in a field and is replaced by a new one on each load.
        adapter = new FavAdapter(this, getActivity(), (ArrayList) books);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = requireActivity().getApplicationContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lib_fav, container, false);
        noFavView = root.findViewById(R.id.no_fav);
        recyclerView = root.findViewById(R.id.favRV);
        // One helper serves every view the fragment makes.
        if (dbHelper == null) dbHelper = new DatabaseHelper(context, DEFAULT_FLAG);
        loadFavorites();
        return root;
    }

    @Override
    public final void onResume() {
        loadFavorites();
        super.onResume();
    }
}
