/*
 * Handles two buttons of the order-book screen. Mode 0 shows a ready interstitial, or starts
 * loading one, and then closes the screen. Any other mode opens the link from the insta string
 * resource and tries the Instagram app first.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zensavik.alkotob.OrderBookActivity3;
import com.zensavik.alkotob.R;
import com.ironsource.mediationsdk.IronSource;

public final class OrderBookClickListener implements View.OnClickListener {

    public final int mode;
    public final OrderBookActivity3 activity;

    public OrderBookClickListener(OrderBookActivity3 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OrderBookActivity3 activity = this.activity;
        switch (mode) {
            case 0:
                if (!IronSource.isInterstitialReady()) {
                    IronSource.loadInterstitial();
                } else {
                    IronSource.showInterstitial("DefaultInterstitial");
                }
                activity.finish();
                break;
            default:
                // The same resource string is parsed again in the fallback below, so both intents
                // point at one link.
                Uri uri = Uri.parse(activity.getString(R.string.insta));
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // setPackage limits the intent to that one app. If the app is not installed,
                // startActivity throws ActivityNotFoundException, and the catch retries with no
                // package.
                intent.setPackage("com.instagram.android");
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Instagram app missing: open the link in any viewer
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.insta))));
                }
                break;
        }
    }
}
