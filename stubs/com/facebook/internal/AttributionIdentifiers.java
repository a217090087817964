// Stand-in for the Facebook SDK's AttributionIdentifiers: without Play services there is no advertiser id.
package com.facebook.internal;

import android.content.Context;

public final class AttributionIdentifiers {
    public String getAndroidAdvertiserId() {
        return null;
    }

    public static AttributionIdentifiers getAttributionIdentifiers(Context context) {
        return null;
    }
}
