/*
 * Sets up the main screen's first page: a search box whose submitted query opens SearchActivity,
 * and a tab pager that showTabs fills. BooksFragment reuses showTabs with another variant.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui2.BookPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.zensavik.alkotob.R;
import com.zensavik.alkotob.SearchActivity;

/** The main screen's first page: a search box above the tabs sections and home rows. */
public class HomeFragment extends Fragment implements SearchView.OnQueryTextListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        ((SearchView) root.findViewById(R.id.home_search)).setOnQueryTextListener(this);
        showTabs(this, root, 0);
        return root;
    }

    /**
     * Shows the two tabs of a BookPagerAdapter variant in the root's pager and tab row, laid left to right
     * as the pages are; the right one shows first (the sections page fills its list only once shown).
     */
    static void showTabs(Fragment fragment, View root, int variant) {
        ViewPager pager = root.findViewById(R.id.tab_pager);
        TabLayout tabs = root.findViewById(R.id.tabs);
        // The adapter uses the child fragment manager so the page fragments belong to this
        // fragment, not to the activity.
        pager.setAdapter(new BookPagerAdapter(fragment.getChildFragmentManager(), 2, variant));
        // The two listeners keep the pager and the tab row in step both ways: swiping moves the
        // tab, and tapping a tab moves the page.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
        // Set after both listeners are attached, so the tab row shows the same page.
        pager.setCurrentItem(1);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The query travels under the "search" extra.
        startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("search", query));
        // Returning true marks the submit as handled, so the SearchView does no default action of
        // its own.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone starts no search.
        return false;
    }
}
