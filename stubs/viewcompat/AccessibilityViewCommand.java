// Stands in for androidx.core's AccessibilityViewCommand (the drawer's dismiss action).
package viewcompat;

import android.view.View;

public interface AccessibilityViewCommand {
    boolean openDrawer(View view);
}
