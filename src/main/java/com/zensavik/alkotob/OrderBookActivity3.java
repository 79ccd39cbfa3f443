/*
 * Shows a fixed page with a banner ad and two tappable views, back_order and insta_img, each
 * handled by OrderBookClickListener with its own code. Leaving with the back key finishes the
 * screen and then offers an interstitial ad.
 */
package com.zensavik.alkotob;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import app.listeners.OrderBookClickListener;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import androidx.appcompat.app.AppCompatActivity;

public class OrderBookActivity3
        extends AppCompatActivity {
    public IronSourceBannerLayout bannerLayout = null;
    public static final int ZERO = 0x0;

    @Override
    public final void onBackPressed() {
        // super runs first, so the screen finishes whether or not an ad is ready. When none is
        // ready, a load is requested so one may be ready for a later exit.
        super.onBackPressed();
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial((String) "DefaultInterstitial");
        } else {
            IronSource.loadInterstitial();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        IronSource.onResume((Activity) this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        IronSource.onPause((Activity) this);
    }

    @Override
    public final void onDestroy() {
        // Covers the case where onCreate ended before the banner existed.
        if (bannerLayout != null) {
            IronSource.destroyBanner((IronSourceBannerLayout) bannerLayout);
        }
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_order_book3);
        Log.e((String) "DebugTest123", (String) "Page num 12");
        // The banner is placed inside the AdBannerLayout container before the DefaultBanner
        // placement is loaded.
        bannerLayout = IronSource.createBanner((Activity) this, (ISBannerSize) ISBannerSize.BANNER);
        ((RelativeLayout) findViewById(R.id.AdBannerLayout)).addView(bannerLayout);
        IronSource.loadBanner((IronSourceBannerLayout) bannerLayout, (String) "DefaultBanner");
        findViewById(R.id.back_order).setOnClickListener(new OrderBookClickListener(this, 0));
        findViewById(R.id.insta_img).setOnClickListener(new OrderBookClickListener(this, 1));
    }

}
