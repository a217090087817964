// Stand-in for Unity Ads SCAR's Google ad errors ("ad not loaded", "query not found").
package com.unity3d.scar.adapter.common;

import ads.ScarAdMetadata;

public final class GmaAdsError implements AdsError {
    private final String message;

    public GmaAdsError(String message) {
        this.message = message;
    }

    public static GmaAdsError adNotLoaded(ScarAdMetadata request) {
        return new GmaAdsError("Cannot show ad that is not loaded for placement " + request.placementId);
    }

    public static GmaAdsError queryNotFound(ScarAdMetadata request) {
        return new GmaAdsError("Missing queryInfoMetadata for ad " + request.placementId);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
