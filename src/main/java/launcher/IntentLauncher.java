/*
 * Wraps a context so that code outside an activity can start activities.
 */
package launcher;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * Starts the intents handed to it from outside an activity.
 */
public class IntentLauncher extends ContextWrapper {
    public IntentLauncher(Context base) {
        super(base);
    }

    public void launch(Intent intent) {
        // The intent is copied before the flag is added, so the caller's intent keeps its own
        // flags; the new-task flag lets a non-activity context start an activity.
        startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
