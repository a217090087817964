// Stand-in for Unity Ads SCAR's rewarded ad: loads nothing, and show reports "ad not loaded"; it keeps the
// handler that a loaded ad's events would go to.
package app.ads.scar;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.AdsErrorHandler;
import com.unity3d.scar.adapter.common.GmaAdsError;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import ads.AdLoadListener;
import ads.ScarAdMetadata;

public final class ScarRewardedAd extends ScarAdLoader {
    public final ScarRewardedAdHandler adHandler;

    public ScarRewardedAd(Context context, QueryInfo queryInfo, ScarAdMetadata adConfig, AdsErrorHandler errorHandler,
            ScarRewardedAdHandler adHandler) {
        super(context, adConfig, queryInfo, errorHandler);
        this.adHandler = adHandler;
    }

    @Override
    public void performLoad(AdRequest googleAdRequest, AdLoadListener listener) {}

    @Override
    public void show(Activity activity) {
        errorHandler.handleError(GmaAdsError.adNotLoaded(adConfig));
    }
}
