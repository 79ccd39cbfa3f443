package app.listeners;

import android.view.MenuItem;

import com.zensavik.alkotob.MainScreen;

public final class MainScreenPageListener implements f2.f_2 {

    public final MainScreen screen;

    public MainScreenPageListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void a(float f, int i) {}

    @Override
    public final void b(int i) {}

    /**
     * Unchecks the previous item, or item 0 before any selection, then checks the item at the
     * page's position. Page order must match menu order.
     */
    @Override
    public final void c(int position) {
        MainScreen screen = this.screen;
        MenuItem current = screen.currentMenuItem;
        if (current != null) {
            current.setChecked(false);
        } else {
            screen.bottomNav.getMenu().getItem(0).setChecked(false);
        }
        screen.bottomNav.getMenu().getItem(position).setChecked(true);
        screen.currentMenuItem = screen.bottomNav.getMenu().getItem(position);
    }
}
