/*
 * Handles taps on a favorites row using the adapter, position and action code captured at bind
 * time. Code 0 opens the book detail screen with the book's id as the "id" extra. Any other code
 * shows a confirmation dialog whose positive button passes the position to BookDialogListener with
 * code 2.
 */
package library;

import android.content.Intent;
import android.view.View;

import com.zensavik.alkotob.BookView;
import com.zensavik.alkotob.models.Book;

import app.listeners.BookDialogListener;
import app.listeners.DismissDialogListener;
import androidx.appcompat.app.AlertDialog;

public final class FavClickListener implements View.OnClickListener
{
    public final int action;
    public final FavAdapter adapter;
    public final int position;

    public FavClickListener(FavAdapter adapter, int position, int action)
    {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        int action = this.action;
        int position = this.position;
        FavAdapter adapter = this.adapter;
        switch (action) {
            case 0:
                Intent intent = new Intent(adapter.context, BookView.class);
                intent.putExtra("id", ((Book) adapter.books.get(position)).getId());
                // The activity is started from the adapter's context, which is the hosting
                // activity that FavoritesFragment passes in, not the fragment.
                adapter.context.startActivity(intent);
                break;
            case 1:
            default:
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                builder.setTitle("تأكيد الحذف!");
                builder.setPositiveButton("حذف", new BookDialogListener(position, 2, adapter));
                builder.setNegativeButton("إلغاء", new DismissDialogListener(6));
                builder.create().show();
        }
    }
}
