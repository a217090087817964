/*
 * Builds a Google Mobile Ads load request from the stored query info and the ad string in the
 * metadata, then passes it to a subclass's performLoad. Without query info, it reports a
 * query-not-found error instead. The three fields are fixed at construction and are shared by load
 * and by subclass code such as show.
 */
package app.ads.scar;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;

import ads.AdLoadListener;
import ads.ScarAdMetadata;
import ads.ScarAdLoadable;

import com.unity3d.scar.adapter.common.GmaAdsError;
import com.unity3d.scar.adapter.common.AdsErrorHandler;

public abstract class ScarAdLoader implements ScarAdLoadable {

    public final ScarAdMetadata adConfig;
    public final QueryInfo queryInfo;
    public final AdsErrorHandler errorHandler;

    public ScarAdLoader(
            Context context,
            ScarAdMetadata adConfig,
            QueryInfo queryInfo,
            AdsErrorHandler loadState) {
        this.adConfig = adConfig;
        this.queryInfo = queryInfo;
        this.errorHandler = loadState;
    }

    /**
     * Final, so every subclass loads the same way and only performLoad varies. The callback is
     * passed through untouched and is not called on the error path.
     */
    public final void load(AdLoadListener callback) {
        ScarAdMetadata request = adConfig;
        QueryInfo info = queryInfo;

        if (info != null) {
            AdInfo payload = new AdInfo(info, request.getAdString());

            AdRequest googleAdRequest = new AdRequest.Builder()
                    .setAdInfo(payload)
                    .build();

            performLoad(googleAdRequest, callback);
        } else {
            GmaAdsError error = GmaAdsError.queryNotFound(request);
            errorHandler.handleError(error);
        }
    }

    public abstract void performLoad(AdRequest googleAdRequest, AdLoadListener listener);
}
