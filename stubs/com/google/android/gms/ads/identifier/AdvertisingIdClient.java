// Stand-in for Google Play services' advertising-id client (play-services-ads-identifier): no Play services here.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws GooglePlayServicesNotAvailableException {
        throw new GooglePlayServicesNotAvailableException(1);
    }

    public static final class Info {
        public String getId() {
            return null;
        }
    }
}
