// Stands in for work-runtime's constraint tracking log tag.
package tracking;

import androidx.work.Logger;

public final class ConstraintsLogging {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
}
