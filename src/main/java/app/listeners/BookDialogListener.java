/*
 * Handles dialog button clicks for three screens, with action choosing both what data holds and
 * which step runs. Action 0 retries loading a BookView. Action 1 deletes a downloaded file and
 * reloads the downloads. Any other action removes a favorite row from SQLite and reloads the
 * favorites.
 */
package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.zensavik.alkotob.BookView;
import com.zensavik.alkotob.MainScreen;
import com.zensavik.alkotob.models.Book;
import com.zensavik.alkotob.models.TitledUri;
import library.DownloadedAdapter;
import library.DownloadedFragment;
import library.FavAdapter;
import library.FavoritesFragment;

import java.io.File;

public final class BookDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * data must match action: a BookView for 0, a DownloadedAdapter for 1 and a FavAdapter
     * otherwise; a mismatch fails with ClassCastException. position indexes the adapter's list,
     * and for action 0 it is passed to loadBookData.
     */
    public final Object data;
    public final int position;

    public BookDialogListener(int position, int action, Object obj) {
        this.action = action;
        this.data = obj;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        int position = this.position;
        Object obj = this.data;
        switch (action) {
            case 0: {
                BookView bookView = (BookView) obj;
                bookView.loadBookData(position);
                bookView.errorLayout.setVisibility(8);
                return;
            }
            case 1: {
                // Delete the downloaded file and refresh the downloads list
                DownloadedAdapter adapter = (DownloadedAdapter) obj;
                // If the file is already gone, nothing is deleted and neither list is refreshed.
                File file = new File(((TitledUri) adapter.files.get(position)).getUri().getPath());
                if (file.exists()) {
                    DownloadedFragment fragment = adapter.fragment;
                    // The list is detached before the delete and gets its data again through
                    // loadDownloads. The main screen then reloads its own downloaded list.
                    fragment.recyclerView.setAdapter(null);
                    file.delete();
                    fragment.loadDownloads();
                    ((MainScreen) fragment.requireActivity()).loadDownloadedBooks();
                }
                return;
            }
            default: {
                // Remove the book from the favorites table and refresh the favorites list
                String[] whereArgs = new String[1];
                FavAdapter adapter = (FavAdapter) obj;
                int id = ((Book) adapter.books.get(position)).getId();
                // The progress dialog is shown and dismissed on the same thread around the delete.
                Dialog dialog = new ProgressDialog(adapter.context);
                dialog.show();
                SQLiteDatabase writableDatabase = adapter.dbHelper.getWritableDatabase();
                whereArgs[0] = String.valueOf(id);
                // The id is bound through the placeholder. An id with no row deletes nothing, but
                // the lists are still refreshed.
                writableDatabase.delete("favorites", "bookID = ?", whereArgs);
                writableDatabase.close();
                adapter.notifyDataSetChanged();
                dialog.dismiss();
                FavoritesFragment fragment = adapter.fragment;
                fragment.loadFavorites();
                ((MainScreen) fragment.requireActivity()).updateFavoritesTitle();
                return;
            }
        }
    }
}
