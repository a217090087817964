// Stand-in for Unity Ads SCAR's adapter base: its signal collector, loaded ads and error handler.
package com.unity3d.scar.adapter.common;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.ScarAdMetadata;
import ads.ScarAdLoadable;
import app.signals.SignalListener;

public abstract class ScarAdapterBase {
    public SignalListener signalCollector;
    public final Map<String, ScarAdLoadable> loadedAds = new ConcurrentHashMap<>();
    public final AdsErrorHandler<AdsError> adsErrorHandler;

    public ScarAdapterBase(AdsErrorHandler<AdsError> errorHandler) {
        adsErrorHandler = errorHandler;
    }

    public abstract void loadInterstitialAd(Context context, ScarAdMetadata request, ScarInterstitialAdHandler handler);

    public abstract void loadRewardedAd(Context context, ScarAdMetadata request, ScarRewardedAdHandler handler);
}
