// Stand-in for the IronSource ad SDK's banner size (not served).
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
