// Stands in for appcompat's cascading menu popup: its hover handler and the menus it shows.
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CascadingMenuPopup {
    /**
     * The main looper is used here, where appcompat's handler takes the creating thread's looper.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<CascadingMenuInfo> showingMenus = new ArrayList<>();
}
