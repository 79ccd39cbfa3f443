/*
 * Turns a tap on a list row into starting an activity. The adapter and position are captured when
 * the row is bound. At click time, onClick casts the adapter to the class its kind implies, reads
 * the element from the adapter's public items list, and builds an Intent from the adapter's
 * context. The kind must match the adapter class, because each branch casts without checking.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavik.alkotob.BookView;
import com.zensavik.alkotob.ViewAll;
import com.zensavik.alkotob.models.Book;
import com.zensavik.alkotob.models.ColorTag;

/**
 * Opens the item at a position: kinds 0 and 1 open a book of a BookListAdapter, kind 2 opens the
 * book list of a section, any other kind opens a book of a FavoritesAdapter.
 */
public final class ItemClickListener implements View.OnClickListener {
  public final int kind;
  public final RecyclerView.Adapter adapter;
  /**
   * The element is looked up only at click time. If the list changed after binding, the click uses
   * whatever element is at this position then, and it throws if the list has become shorter than
   * this position.
   */
  public final int position;

  public ItemClickListener(RecyclerView.Adapter adapter, int position, int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    switch (kind) {
      // Kinds 0 and 1 run the same steps. BookView receives the book id under the extra key "id".
      case 0:
        BookListAdapter bookAdapter = (BookListAdapter) adapter;
        Intent intent = new Intent(bookAdapter.context, BookView.class);
        intent.putExtra("id", ((Book) bookAdapter.items.get(position)).getId());
        bookAdapter.context.startActivity(intent);
        break;
      case 1:
        BookListAdapter viewAllAdapter = (BookListAdapter) adapter;
        intent = new Intent(viewAllAdapter.context, BookView.class);
        intent.putExtra("id", ((Book) viewAllAdapter.items.get(position)).getId());
        viewAllAdapter.context.startActivity(intent);
        break;
      case 2:
        BookListAdapter sectionAdapter = (BookListAdapter) adapter;
        // The section title goes into three extras, booksCat, name and eqto, together with orderBy
        // "category" and path "Books/". The value from getRef goes into booksCatRef, and isCat and
        // query are both true.
        intent = new Intent(sectionAdapter.context, ViewAll.class);
        intent.putExtra("booksCat", ((ColorTag) sectionAdapter.items.get(position)).getTitle());
        intent.putExtra("booksCatRef", ((ColorTag) sectionAdapter.items.get(position)).getRef());
        intent.putExtra("isCat", true);
        intent.putExtra("query", true);
        intent.putExtra("path", "Books/");
        intent.putExtra("name", ((ColorTag) sectionAdapter.items.get(position)).getTitle());
        intent.putExtra("orderBy", "category");
        intent.putExtra("eqto", ((ColorTag) sectionAdapter.items.get(position)).getTitle());
        sectionAdapter.context.startActivity(intent);
        break;
      default:
        // Any kind other than 0, 1 or 2 lands here, so the adapter must be a FavoritesAdapter,
        // which passes 3.
        FavoritesAdapter favAdapter = (FavoritesAdapter) adapter;
        Intent intentFav = new Intent(favAdapter.context, BookView.class);
        intentFav.putExtra("id", ((Book) favAdapter.items.get(position)).getId());
        favAdapter.context.startActivity(intentFav);
        break;
    }
  }
}
