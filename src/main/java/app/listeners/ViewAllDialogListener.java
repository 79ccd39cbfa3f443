/*
 * Handles dialog buttons on the ViewAll screen. Action 0 retries loading the books, while 1, 2 and
 * any other value close the screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.zensavik.alkotob.ViewAll;

public final class ViewAllDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ViewAll activity;

    public ViewAllDialogListener(ViewAll viewAll, int action) {
        this.action = action;
        this.activity = viewAll;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The listener acts on the ViewAll instance captured at construction.
        ViewAll viewAll = this.activity;
        switch (this.action) {
            case 0:
                // The error view is hidden before loadBooks starts again.
                viewAll.errorView.setVisibility(View.GONE);
                viewAll.loadBooks();
                return;
            case 1: {
                viewAll.finish();
                return;
            }
            case 2: {
                viewAll.finish();
                return;
            }
            default: {
                viewAll.finish();
                return;
            }
        }
    }
}
