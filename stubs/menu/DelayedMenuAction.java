// Stands in for appcompat's delayed hover action: closes the next menu and opens the hovered item's submenu.
package menu;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public class DelayedMenuAction implements Runnable {
    private final CascadingMenuInfo next;
    private final MenuItem item;
    private final MenuBuilder menu;

    /**
     * Popup and kind are ignored, so no close-immediately flag is set around the close, unlike
     * appcompat.
     */
    public DelayedMenuAction(Object popup, CascadingMenuInfo next, MenuItem item, MenuBuilder menu, int kind) {
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) next.menu.close(false);
        if (item.isEnabled() && item.hasSubMenu()) menu.performItemAction(item, MenuBuilder.FLAG_KEEP_OPEN_ON_SUBMENU_OPENED);
    }
}
