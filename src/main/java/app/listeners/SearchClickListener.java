package app.listeners;

import android.view.View;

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
                // 0 is View.VISIBLE. Flag 16 is FLAG_NOT_TOUCHABLE, so the window ignores touches
                // while the bar shows.
                activity.progressBar.setVisibility(0);
                activity.getWindow().setFlags(16, 16);
                break;
            default:
                activity.finish();
                break;
        }
    }
}
