/*
 * Handles two search-screen buttons. Mode 0 shows the progress bar and blocks touches on the whole
 * window, and any other mode closes the screen.
 */
package app.listeners;

import android.view.View;
import android.view.WindowManager;

import com.zensavik.alkotob.SearchActivity;

public final class SearchClickListener implements View.OnClickListener {

    public final int mode;
    public final SearchActivity activity;

    public SearchClickListener(SearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SearchActivity activity = this.activity;
        switch (mode) {
            case 0:
                // The window ignores touches while the bar shows.
                activity.progressBar.setVisibility(View.VISIBLE);
                // This listener never clears FLAG_NOT_TOUCHABLE, so the window ignores touches
                // until other code clears the flag or the activity ends.
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                break;
            default:
                activity.finish();
                break;
        }
    }
}
