/*
 * Shows three home book lists (recent, top rated and most downloaded) and requests them in one
 * JsonRequestTask when a network is connected. onCreateView looks up every view, then starts the
 * load, then wires click listeners whose codes HomeClickListener turns into navigation or a
 * reload. With no connection, the no-internet panel and a toast appear, and the retry button calls
 * loadBooks again.
 */
package app.books;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.JsonResponseListener;
import app.network.JsonRequestTask;
import app.ui2.BookListAdapter;

import com.zensavik.alkotob.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    public BookListAdapter downloadAdapter;
    public ArrayList downloadBooks;
    public RecyclerView downloadList;
    public LinearLayout downloadLayout;
    public ProgressBar downloadProgress;
    public BookListAdapter ratedAdapter;
    public ArrayList ratedBooks;
    public RecyclerView ratedList;
    public LinearLayout ratedLayout;
    public ProgressBar ratedProgress;
    public BookListAdapter recentAdapter;
    public ArrayList recentBooks;
    public RecyclerView recentList;
    public LinearLayout recentLayout;
    public ProgressBar recentProgress;
    public RelativeLayout noInternetLayout;
    public TextView retryButton;

    /**
     * Hides the error panel first, so a retry that finds a network leaves it gone. This needs
     * onCreateView to have set every view field, or it fails with NullPointerException.
     */
    public final void loadBooks() {
        noInternetLayout.setVisibility(View.GONE);
        // The connectivity service returns null when there is no active network, so both the null
        // check and isConnected must pass before any request.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) requireActivity().getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            JSONObject jsonObject = new JSONObject();
            try {
                // put throws JSONException only for bad keys or values; with these fixed strings
                // the catch is not expected to run.
                jsonObject.put("PN", "com.example.library");
            } catch (JSONException ignored) { /* ignore */ }
            // All three spinners are shown for the single request, and the response listener is
            // built with this fragment and the code 11.
            recentProgress.setVisibility(View.VISIBLE);
            ratedProgress.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.VISIBLE);
            new JsonRequestTask("getHomeBooks.php", jsonObject, new JsonResponseListener(this, 11)).execute();
        } else {
            showError("قم بتشغيل الإنترنت لإظهار الكتب");
        }
    }

    public final void showError(String message) {
        noInternetLayout.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_m_general, viewGroup, false);
        recentLayout = inflate.findViewById(R.id.recently_added_layout);
        ratedLayout = inflate.findViewById(R.id.mostrated_layout);
        downloadLayout = inflate.findViewById(R.id.mostDownloaded_layout);
        recentProgress = inflate.findViewById(R.id.pd_rec);
        ratedProgress = inflate.findViewById(R.id.pd_rat);
        downloadProgress = inflate.findViewById(R.id.pd_dow);
        noInternetLayout = inflate.findViewById(R.id.no_internet);
        retryButton = inflate.findViewById(R.id.no_internet_retry);
        recentList = inflate.findViewById(R.id.recently_added_rv);
        ratedList = inflate.findViewById(R.id.mostRated_rv);
        downloadList = inflate.findViewById(R.id.mostDownloaded_rv);
        // The load runs only after every view field is set, since loadBooks touches the error
        // panel and the spinners. It runs again on each view creation.
        loadBooks();
        // Codes 0 to 2 open the full list for each section, 3 and 4 belong to the two request
        // buttons, and 5 retries the load.
        recentLayout.setOnClickListener(new HomeClickListener(this, 0));
        ratedLayout.setOnClickListener(new HomeClickListener(this, 1));
        downloadLayout.setOnClickListener(new HomeClickListener(this, 2));
        TextView textView = inflate.findViewById(R.id.requestBtnnn);
        TextView textView2 = inflate.findViewById(R.id.requestBtn);
        textView.setOnClickListener(new HomeClickListener(this, 3));
        textView2.setOnClickListener(new HomeClickListener(this, 4));
        retryButton.setOnClickListener(new HomeClickListener(this, 5));
        return inflate;
    }
}
