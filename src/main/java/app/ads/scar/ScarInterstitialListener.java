/*
 * Forwards the Google AdListener callbacks of one interstitial ad to a ScarInterstitialAdHandler.
 * On a successful load it also notifies the optional AdLoadListener given to setCallback. The
 * AdListener is created once per holder, so every getListener call returns the same object.
 */
package app.ads.scar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import ads.AdLoadListener;

public final class ScarInterstitialListener {

    public final ScarInterstitialAdHandler handler;
    /**
     * Not final: each setCallback replaces it and it may stay null, so onAdLoaded checks it before
     * calling.
     */
    public AdLoadListener callback;
    public final AdListener listener = new AdListener() {
        @Override
        public final void onAdClicked() {
            handler.onAdClicked();
        }

        @Override
        public final void onAdClosed() {
            handler.onAdClosed();
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError error) {
            // Failures go only to the handler, as the numeric code plus the error's string form;
            // the load callback is not told.
            int code = error.getCode();
            String message = error.toString();
            handler.onAdFailedToLoad(code, message);
        }

        @Override
        public final void onAdLoaded() {
            handler.onAdLoaded();
            AdLoadListener cb = callback;
            if (cb != null) {
                cb.onAdLoaded();
            }
        }

        @Override
        public final void onAdOpened() {
            handler.onAdOpened();
        }
    };

    public ScarInterstitialListener(ScarInterstitialAdHandler adHandler) {
        handler = adHandler;
    }

    public final AdListener getListener() {
        return listener;
    }

    public final void setCallback(AdLoadListener obj) {
        callback = obj;
    }
}
