/*
 * Binds a list of TitledUri entries to rows that show the title, a PDF cover and read and delete
 * buttons. The fragment passes in the list and itself. Click listeners reach back through the
 * adapter's context, fragment and files fields to start activities and dialogs.
 */
package library;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavik.alkotob.R;
import com.zensavik.alkotob.models.TitledUri;

import request.ImageRequest;
import source.UriSource;

import java.util.ArrayList;
import java.util.List;

public final class DownloadedAdapter extends RecyclerView.Adapter {

    public final DownloadedFragment fragment;
    public final Context context;
    public final List files;

    public DownloadedAdapter(DownloadedFragment fragment, FragmentActivity activity, ArrayList files) {
        this.fragment = fragment;
        this.context = activity;
        this.files = files;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_downloaded, parent, false);
        return new DownloadedViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadedViewHolder h = (DownloadedViewHolder) holder;
        // The holder is marked non-recyclable, so each bound row keeps its own PDF view and
        // listeners.
        h.setIsRecyclable(false);
        // Every ".pdf" in the name is removed, so "book.pdf" is shown as "book".
        h.titleView.setText(((TitledUri) files.get(position)).getTitle().replace(".pdf", ""));
        final DownloadClickListener readClickListener = new DownloadClickListener(this, position, 0);
        h.readButton.setOnClickListener(readClickListener);
        Uri uri = ((TitledUri) files.get(position)).getUri();
        // render only the first page as a cover
        ImageRequest request = new ImageRequest(h.pdfView, new UriSource(uri, 0));
        // load() starts the render with the options as set at that moment, so these assignments
        // must come before it.
        request.pages = new int[]{0};
        request.nightMode = false;
        request.password = null;
        request.load();
        final DownloadClickListener deleteClickListener = new DownloadClickListener(this, position, 1);
        h.deleteButton.setOnClickListener(deleteClickListener);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so no holder is shared between
        // rows.
        return position;
    }

    @Override
    public final int getItemCount() {
        return files.size();
    }

}
