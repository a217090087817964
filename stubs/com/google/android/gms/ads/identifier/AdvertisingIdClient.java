// Stand-in for play-services-ads-identifier's AdvertisingIdClient: there are no Play services here.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public final class AdvertisingIdClient {
    /**
     * Always throws; the library returns Info when Play services run.
     */
    public static Info getAdvertisingIdInfo(Context context) throws GooglePlayServicesNotAvailableException {
        throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
    }

    public static final class Info {
        public String getId() {
            return null;
        }
    }
}
