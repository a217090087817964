// Stand-in for Facebook Audience Network's AudienceNetworkAds: starts no ad service.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    public static void initialize(Context context) {}
}
