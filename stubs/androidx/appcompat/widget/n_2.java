// Stands in for appcompat's action-menu presenter: its root menu, callback and open submenu id.
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;

import menu.MenuPresenterCallback;

public class n_2 {
    public MenuBuilder c;
    public MenuPresenterCallback e;
    public int y;
}
