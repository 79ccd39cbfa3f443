/*
 * Every click finishes the host activity. A view click and a dialog button act the same way, so
 * one class serves back arrows and exit dialogs alike.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

/**
 * Closes the host screen, from a button or a dialog button. Kinds: 3 MainScreen's exit dialog,
 * 4 View's back arrow, 5 ViewAll's back arrow.
 */
public final class CloseScreenListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final Activity host;
    public final int kind;

    public CloseScreenListener(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    /**
     * The clicked view is not read; any view bound to this listener closes the host.
     */
    @Override
    public final void onClick(View view) {
        host.finish();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both dialog buttons close the host, since which is ignored.
        host.finish();
    }
}
