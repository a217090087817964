package ads.scar;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import app.ads.scar.ScarInterstitialLoader;
import app.ads.scar.ScarRewardedAd;

import ads.AdRequest2;

import sdkutil.SdkLabels;

import app.query.ScarSignalProvider;

import caching.BoundedCache;

/**
 * Hands interstitial and rewarded loads to SdkLabels.execute, each using the query info cached for
 * its placement.
 */
public final class ScarAdapter extends h_2 {
    public final BoundedCache queryInfoCache = new BoundedCache(2);

    public ScarAdapter(c_2<i_2> scarListener) {
        super(scarListener);
        // The provider gets this same cache, so the query info it stores is what a and b read by
        // placement id.
        a = new ScarSignalProvider(queryInfoCache);
    }

    @Override
    public final void a(Context context, AdRequest2 request, ScarInterstitialAdHandler scarAdHandler) {
        String placementId = request.placementId;
        QueryInfo queryInfo = (QueryInfo) queryInfoCache.get(placementId);

        ScarInterstitialLoader adLoader = new ScarInterstitialLoader(context, queryInfo, request, d, scarAdHandler);
        SdkLabels.execute(new AdCacheTask(this, adLoader, request));
    }

    @Override
    public final void b(Context context, AdRequest2 request, ScarRewardedAdHandler scarAdHandler) {
        String placementId = request.placementId;
        QueryInfo queryInfo = (QueryInfo) queryInfoCache.get(placementId);

        ScarRewardedAd adLoader = new ScarRewardedAd(context, queryInfo, request, d, scarAdHandler);
        SdkLabels.execute(new RewardedCacheTask(this, adLoader, request));
    }
}
