/*
 * Holds the views of one section tile, found once at creation: the name text, the card whose
 * background BookListAdapter colours, and the layout that takes the click.
 */
package app.ui2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavik.alkotob.R;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
  public final TextView sectionNameView;
  public final CardView cardView;
  public final RelativeLayout itemLayout;

  /**
   * The casts require item_section to use these ids with matching widget kinds.
   */
  public SectionViewHolder(View view) {
    super(view);
    this.sectionNameView = (TextView) view.findViewById(R.id.section_name_tv);
    this.cardView = (CardView) view.findViewById(R.id.card_view);
    this.itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
  }
}
