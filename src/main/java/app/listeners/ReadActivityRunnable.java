/*
 * Drives the reader's interstitial. Mode 0 logs a line and uses runOnUiThread to post a mode-1
 * instance to the UI thread. Mode 1 shows the interstitial if it is ready and starts loading one
 * if not.
 */
package app.listeners;

import android.util.Log;

import com.zensavik.alkotob.ReadActivity;
import com.ironsource.mediationsdk.IronSource;

public final class ReadActivityRunnable implements Runnable {

    public final int mode;
    public final ReadActivity activity;

    public ReadActivityRunnable(ReadActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ReadActivity activity = this.activity;
        switch (mode) {
            case 0:
                Log.i("hello", "world");
                activity.runOnUiThread(new ReadActivityRunnable(activity, 1));
                break;
            default:
                // When isStarted is true, the first check alone runs; otherwise only the second.
                if (activity.isStarted) {
                    if (!IronSource.isInterstitialReady()) {
                        IronSource.loadInterstitial();
                    } else {
                        IronSource.showInterstitial("DefaultInterstitial");
                    }
                    return;
                }

                // This ends the same way as the isStarted branch: show if ready, otherwise start a
                // load.
                if (!IronSource.isInterstitialReady()) {
                    IronSource.loadInterstitial();
                    return;
                }

                IronSource.showInterstitial("DefaultInterstitial");
                break;
        }
    }
}
