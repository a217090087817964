/*
 * Runs one interstitial load and, when the listener reports the ad loaded, records the loader in
 * the adapter's loadedAds under the request's placement id. ScarAdapter creates one per request
 * and hands it to UiThreadExecutor.execute.
 */
package ads.scar;

import app.ads.scar.ScarInterstitialLoader;
import ads.AdLoadListener;
import ads.ScarAdMetadata;

public final class AdCacheTask implements Runnable {
    public final ScarAdapter adapter;
    public final ScarInterstitialLoader adLoader;
    public final ScarAdMetadata request;

    public AdCacheTask(ScarAdapter adapter, ScarInterstitialLoader adLoader, ScarAdMetadata request) {
        this.adapter = adapter;
        this.adLoader = adLoader;
        this.request = request;
    }

    @Override
    public final void run() {
        // Held in locals so the listener below captures this run's loader and request.
        final ScarInterstitialLoader interstitialLoader = this.adLoader;
        final ScarAdMetadata request = this.request;

        // Call the load method with a simple implementation of the AdLoadListener interface.
        interstitialLoader.load(new AdLoadListener() {
            @Override
            public final void onAdLoaded() {
                AdCacheTask.this.adapter.loadedAds.put(request.placementId, interstitialLoader);
            }
        });
    }
}
