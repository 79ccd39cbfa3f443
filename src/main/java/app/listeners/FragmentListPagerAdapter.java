package app.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Page count and order follow the fragments list. getItem throws IndexOutOfBoundsException for an index
 * outside it.
 */
public final class FragmentListPagerAdapter extends FragmentPagerAdapter {

    public final ArrayList fragments = new ArrayList<>();

    public FragmentListPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int index) {
        return (Fragment) this.fragments.get(index);
    }
}
