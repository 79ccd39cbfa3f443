/*
 * Answers a dialog button on the search screen by closing the activity. Every mode, and every
 * value of which, leads to the same finish call.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zensavik.alkotob.SearchActivity;

public final class SearchDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final SearchActivity activity;

    public SearchDialogListener(SearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SearchActivity activity = this.activity;
        // Neither the dialog nor the which argument is read.
        switch (mode) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.finish();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
