/*
 * Lists the files in the app's external downloads folder as TitledUri entries in a RecyclerView,
 * sorted by FileComparator. A placeholder view is shown when there are none. The list is rebuilt
 * from disk with a new adapter when the view is created and again on each resume, so files added
 * or deleted elsewhere appear when the user returns.
 */
package library;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavik.alkotob.R;
import com.zensavik.alkotob.models.TitledUri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.FileComparator;

public class DownloadedFragment extends Fragment {

    public RelativeLayout noDownloadsView;
    public RecyclerView recyclerView;

    public final void loadDownloads() {
        File downloadsDir = requireActivity().getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // With shared storage unavailable there is no folder to list, and the list is empty.
        File[] files = downloadsDir == null ? new File[0] : downloadsDir.listFiles();
        // Sorting happens before the TitledUri list is built, so adapter positions follow the
        // comparator's order.
        Arrays.sort(files, new FileComparator(this, 1));
        List<TitledUri> items = new ArrayList<>();
        for (File f : files) {
            String name = f.getName();
            Uri uri = Uri.fromFile(f);
            items.add(new TitledUri(name, uri));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // A fresh adapter replaces any previous one on every call, and the old rows and their
        // listeners are dropped with it.
        RecyclerView.Adapter adapter = new DownloadedAdapter(this, getActivity(), (ArrayList) items);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (items.isEmpty()) {
            noDownloadsView.setVisibility(View.VISIBLE);
        } else {
            noDownloadsView.setVisibility(View.GONE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lib_downloaded, container, false);
        noDownloadsView = root.findViewById(R.id.no_dow);
        recyclerView = root.findViewById(R.id.rv_downloaded);
        loadDownloads();
        return root;
    }

    @Override
    public final void onResume() {
        // Reloading here refreshes the list after the user returns from the reader or from other
        // screens.
        loadDownloads();
        super.onResume();
    }
}
