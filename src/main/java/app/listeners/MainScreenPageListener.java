/*
 * Keeps the bottom navigation in step with the pager. When a page is selected, the item checked
 * before is unchecked, and the item at the same position is checked and stored in
 * screen.currentMenuItem. Scroll callbacks do nothing.
 */
package app.listeners;

import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.zensavik.alkotob.MainScreen;

public final class MainScreenPageListener implements ViewPager.OnPageChangeListener {

    public final MainScreen screen;

    public MainScreenPageListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {}

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageSelected(int position) {
        MainScreen screen = this.screen;
        MenuItem current = screen.currentMenuItem;
        // Before the first selection currentMenuItem is null, so item 0 is taken as the checked
        // one.
        if (current != null) {
            current.setChecked(false);
        } else {
            screen.bottomNav.getMenu().getItem(0).setChecked(false);
        }
        // Each page index must have a menu item at the same index.
        screen.bottomNav.getMenu().getItem(position).setChecked(true);
        screen.currentMenuItem = screen.bottomNav.getMenu().getItem(position);
    }
}
