// Stand-in for the AppLovin MAX interstitial (not served): no ad network is reached, so a load fails at once.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Every load fails at once with a null error; MAX fetches an ad first and reports a
        // MaxError.
        if (listener != null) listener.onAdLoadFailed(adUnitId, null);
    }
}
