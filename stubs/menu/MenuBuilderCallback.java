// Stands in for appcompat's MenuBuilder.Callback (item selected, mode change).
package menu;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuBuilderCallback {
    boolean onMenuItemClick(MenuBuilder menu, MenuItem item);

    void onPanelOpened(MenuBuilder menu);
}
