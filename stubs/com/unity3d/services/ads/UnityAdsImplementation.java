// Stand-in for Unity Ads' implementation: the SDK is not running, so a token request gets no token.
package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsTokenListener;

public final class UnityAdsImplementation {
    public static void getToken(IUnityAdsTokenListener listener) {
        listener.onUnityAdsTokenReady(null);
    }
}
