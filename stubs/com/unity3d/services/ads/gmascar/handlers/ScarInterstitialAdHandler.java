// Stand-in for Unity Ads' SCAR interstitial event handler.
package com.unity3d.services.ads.gmascar.handlers;

public interface ScarInterstitialAdHandler {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int code, String message);

    void onAdLoaded();

    void onAdOpened();
}
