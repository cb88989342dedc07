// Stand-in for AppLovin's rewarded interstitial (an ad service, not rebuilt): the app only declares a field of it.
package com.applovin.adview;

public class AppLovinIncentivizedInterstitial {
}
