// Stands in for appcompat's cascading-popup entry: a showing menu.
package menu;

import androidx.appcompat.view.menu.MenuBuilder;

public class CascadingMenuInfo {
    public final MenuBuilder menu;

    public CascadingMenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
