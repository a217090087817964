package ads.scar;

import app.ads.scar.ScarRewardedAd;
import ads.AdLoadListener;
import ads.ScarAdMetadata;

/**
 * Rewarded counterpart of AdCacheTask. The loader is stored under the placement id only after
 * onAdLoaded.
 */
public final class RewardedCacheTask implements Runnable {
    public final ScarAdapter adapter;
    public final ScarRewardedAd adLoader;
    public final ScarAdMetadata request;

    public RewardedCacheTask(ScarAdapter adapter, ScarRewardedAd adLoader, ScarAdMetadata request) {
        this.adapter = adapter;
        this.adLoader = adLoader;
        this.request = request;
    }

    @Override
    public final void run() {
        final ScarRewardedAd rewardedAd = this.adLoader;
        final ScarAdMetadata request = this.request;

        // Call the load method with a simple implementation of the AdLoadListener interface.
        rewardedAd.load(new AdLoadListener() {
            @Override
            public final void onAdLoaded() {
                // Writes into the same adapter.loadedAds as interstitial loads, keyed by the same
                // placement id.
                RewardedCacheTask.this.adapter.loadedAds.put(request.placementId, rewardedAd);
            }
        });
    }
}
