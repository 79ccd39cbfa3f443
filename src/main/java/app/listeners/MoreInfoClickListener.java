/*
 * Closes the more-info screen on click. In mode 0 it first shows an IronSource interstitial if one
 * is ready, or starts loading one if not.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.zensavik.alkotob.MoreInfo;
import com.ironsource.mediationsdk.IronSource;

public final class MoreInfoClickListener implements View.OnClickListener {

    public final int mode;
    public final MoreInfo activity;

    public MoreInfoClickListener(MoreInfo activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;
        switch (mode) {
            case 0:
                if (!IronSource.isInterstitialReady()) {
                    IronSource.loadInterstitial();
                } else {
                    IronSource.showInterstitial("DefaultInterstitial");
                }
                // The finish does not wait for the ad and runs right after the show or load call.
                activity.finish();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
