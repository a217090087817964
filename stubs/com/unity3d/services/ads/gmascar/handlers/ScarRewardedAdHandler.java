// Stand-in for Unity Ads' SCAR rewarded event handler.
package com.unity3d.services.ads.gmascar.handlers;

public interface ScarRewardedAdHandler {}
