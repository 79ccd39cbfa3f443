/*
 * Holds the views of one downloaded-file row, each looked up once from the inflated item layout.
 * These are the title text, the PDF view used for the cover, and the read and delete text buttons
 * that DownloadedAdapter wires to DownloadClickListener.
 */
package library;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavik.alkotob.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class DownloadedViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView readButton;
    public final TextView deleteButton;
    public final PDFView pdfView;

    public DownloadedViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title_downloaded);
        pdfView = itemView.findViewById(R.id.pdf_cover);
        readButton = itemView.findViewById(R.id.readBtn);
        deleteButton = itemView.findViewById(R.id.dltBtn);
    }

}
