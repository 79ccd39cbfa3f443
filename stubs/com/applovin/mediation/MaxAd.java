// Stand-in for the AppLovin MAX ad SDK (not served).
package com.applovin.mediation;

public interface MaxAd {}
