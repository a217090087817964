// Stand-in for Unity Ads SCAR's adapter base: its signal collector, loaded ads and error handler.
package com.unity3d.scar.adapter.common;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.AdRequest2;
import ads.ScarAdLoadable;
import app.signals.SignalListener;

public abstract class h_2 {
    public SignalListener a;
    public final Map<String, ScarAdLoadable> b = new ConcurrentHashMap<>();
    public final c_2<i_2> d;

    public h_2(c_2<i_2> errorHandler) {
        d = errorHandler;
    }

    public abstract void a(Context context, AdRequest2 request, ScarInterstitialAdHandler handler);

    public abstract void b(Context context, AdRequest2 request, ScarRewardedAdHandler handler);
}
