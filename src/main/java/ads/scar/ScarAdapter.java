/*
 * Builds a loader for each ad request from the Context, the request, the inherited adsErrorHandler
 * and the caller's handler. It then schedules a task that files that loader in loadedAds once the
 * ad loads. Query info comes from a cache that the constructor also gives to ScarSignalProvider,
 * so a load sees whatever the provider stored for that placement id.
 */
package ads.scar;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.AdsErrorHandler;
import com.unity3d.scar.adapter.common.ScarAdapterBase;
import com.unity3d.scar.adapter.common.AdsError;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import app.ads.scar.ScarInterstitialLoader;
import app.ads.scar.ScarRewardedAd;

import ads.ScarAdMetadata;

import sdkutil.UiThreadExecutor;

import app.query.ScarSignalProvider;

import caching.BoundedCache;

/**
 * Hands interstitial and rewarded loads to UiThreadExecutor.execute, each using the query info
 * cached for its placement.
 */
public final class ScarAdapter extends ScarAdapterBase {
    /**
     * Built with 2 as its only argument; the signal provider writes it, and both load methods read
     * it by placement id.
     */
    public final BoundedCache queryInfoCache = new BoundedCache(2);

    public ScarAdapter(AdsErrorHandler<AdsError> scarListener) {
        super(scarListener);
        // The provider gets this same cache, so the query info it stores is what loadInterstitialAd
        // and loadRewardedAd read by placement id.
        signalCollector = new ScarSignalProvider(queryInfoCache);
    }

    @Override
    public final void loadInterstitialAd(Context context, ScarAdMetadata request, ScarInterstitialAdHandler scarAdHandler) {
        String placementId = request.placementId;
        // The cast assumes the stored values are QueryInfo objects; the result goes to the loader
        // as returned, with no null check.
        QueryInfo queryInfo = (QueryInfo) queryInfoCache.get(placementId);

        ScarInterstitialLoader adLoader = new ScarInterstitialLoader(context, queryInfo, request, adsErrorHandler, scarAdHandler);
        // Loading begins only when the executor runs the task, which caches the loader in
        // loadedAds after the ad reports loaded.
        UiThreadExecutor.execute(new AdCacheTask(this, adLoader, request));
    }

    @Override
    public final void loadRewardedAd(Context context, ScarAdMetadata request, ScarRewardedAdHandler scarAdHandler) {
        String placementId = request.placementId;
        QueryInfo queryInfo = (QueryInfo) queryInfoCache.get(placementId);

        ScarRewardedAd adLoader = new ScarRewardedAd(context, queryInfo, request, adsErrorHandler, scarAdHandler);
        UiThreadExecutor.execute(new RewardedCacheTask(this, adLoader, request));
    }
}
