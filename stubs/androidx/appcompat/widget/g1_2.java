// Stands in for appcompat's menu-item hover listener (exit, enter).
package androidx.appcompat.widget;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public interface g1_2 {
    void j(MenuBuilder menu, MenuItem item);

    void t(MenuBuilder menu, MenuItemImpl item);
}
