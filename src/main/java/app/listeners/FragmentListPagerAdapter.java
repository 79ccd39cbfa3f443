package app.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.e1_2;
import androidx.fragment.app.x0_2;

import java.util.ArrayList;

/**
 * Page count and order follow the fragments list. g throws IndexOutOfBoundsException for an index
 * outside it.
 */
public final class FragmentListPagerAdapter extends e1_2 {

    public final ArrayList fragments = new ArrayList<>();

    public FragmentListPagerAdapter(x0_2 manager) {
        super(manager);
    }

    @Override
    public final int b() {
        return this.fragments.size();
    }

    @Override
    public final Fragment g(int index) {
        return (Fragment) this.fragments.get(index);
    }
}
