// Stands in for appcompat's MenuPresenter.Callback (close, open submenu).
package menu;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuPresenterCallback {
    void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onMenuItemSelected(MenuBuilder subMenu);
}
