// Stand-in for Unity Ads' show operation: no ad is ever shown, so there is no one to tell of its end.
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.UnityAds;

public final class ShowOperationState {
    public static void a(ShowOperationState state, UnityAds.UnityAdsShowCompletionState completion) {}
}
