// Stand-in for Facebook Audience Network's InterstitialAd: loads nothing and reports "no fill".
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {}

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        // Calls onError at once on the calling thread; the real SDK requests an ad and reports
        // later.
        config.listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public static final class LoadConfig {
        final InterstitialAdListener listener;

        LoadConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class LoadConfigBuilder {
        private InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }
}
