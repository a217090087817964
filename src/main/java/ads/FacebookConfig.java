package ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import kotlin.jvm.functions.Function0;
import prefs.Prefs;

/**
 * The app's Audience Network interstitials (placement id in pref "initFacebook"), used instead of
 * AdMob when pref "isLimitAdmob" is set: each loads one, shows it, and hands on to the caller's
 * next step when it is dismissed or when none loads.
 */
public final class FacebookConfig {
    private final Context context;

    public FacebookConfig(Context context) {
        this.context = context;
    }

    public final void showAd(Function0<?> next) {
        final InterstitialAd ad = new InterstitialAd(context, Prefs.getString("initFacebook", ""));
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad shown) {
            }

            @Override
            public void onInterstitialDismissed(Ad shown) {
                next.invoke();
            }

            @Override
            public void onError(Ad failed, AdError error) {
                next.invoke();
            }

            @Override
            public void onAdLoaded(Ad loaded) {
                ad.show();
            }
        }).build());
    }

    public final void showInterstitial(Function0<?> next) {
        showAd(next);
    }

    public final void loadNativeAd(Function0<?> next) {
        showAd(next);
    }
}
