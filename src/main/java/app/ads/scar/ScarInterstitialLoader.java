/*
 * Loads and shows a Google interstitial ad for one SCAR ad unit. The constructor creates the
 * InterstitialAd for the metadata's unit id and a listener holder around the ad handler. The base
 * class's load builds the request and calls performLoad, which attaches the listener and callback
 * before starting the load. show plays the ad only once it reports loaded.
 */
package app.ads.scar;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import ads.AdLoadListener;
import ads.ScarAdMetadata;

import com.unity3d.scar.adapter.common.GmaAdsError;
import com.unity3d.scar.adapter.common.AdsErrorHandler;

public final class ScarInterstitialLoader extends ScarAdLoader {

    public final InterstitialAd interstitialAd;
    public final ScarInterstitialListener listenerHolder;

    public ScarInterstitialLoader(
            Context context,
            QueryInfo queryInfo,
            ScarAdMetadata adConfig,
            AdsErrorHandler loadState,
            ScarInterstitialAdHandler adHandler) {
        super(context, adConfig, queryInfo, loadState);

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adConfig.getAdUnitId());

        listenerHolder = new ScarInterstitialListener(adHandler);
    }

    @Override
    public final void show(Activity activity) {
        InterstitialAd activeAd = interstitialAd;
        // Calling show before the load completes is reported to the error handler as
        // ad-not-loaded, and the ad is not shown.
        boolean isLoaded = activeAd.isLoaded();

        if (isLoaded) {
            activeAd.show();
        } else {
            AdsErrorHandler executor = errorHandler;
            GmaAdsError errorObj = GmaAdsError.adNotLoaded(adConfig);
            executor.handleError(errorObj);
        }
    }

    @Override
    public final void performLoad(AdRequest googleAdRequest, AdLoadListener listener) {
        ScarInterstitialListener holder = listenerHolder;

        AdListener googleListener = holder.getListener();
        interstitialAd.setAdListener(googleListener);

        // Set before loadAd so the callback is in place when onAdLoaded fires; a later performLoad
        // replaces it.
        holder.setCallback(listener);

        interstitialAd.loadAd(googleAdRequest);
    }
}
