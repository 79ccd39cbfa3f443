// Stand-in for the IronSource ad SDK (not served): keeps the calls the screens make and shows no ad.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, BANNER }

    /**
     * These calls do nothing here; IronSource's init and load calls contact its ad network.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... units) {}
    public static void setConsent(boolean consent) {}
    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}

    /** No ad network is reached here, so no interstitial is ever ready. */
    public static boolean isInterstitialReady() { return false; }
    public static void loadInterstitial() {}
    public static void showInterstitial(String placement) {}

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }
    public static void loadBanner(IronSourceBannerLayout banner, String placement) {}
    public static void destroyBanner(IronSourceBannerLayout banner) {}
}
