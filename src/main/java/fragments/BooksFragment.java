/*
 * Builds the main screen's library page by inflating its layout and handing the tab setup to
 * HomeFragment.showTabs.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zensavik.alkotob.R;

/** The main screen's library page: the tabs favourites and downloads. */
public class BooksFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_books, container, false);
        // Variant 1 picks the library's pair of pages; the home page passes 0.
        HomeFragment.showTabs(this, root, 1);
        return root;
    }
}
