package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

import app.startup.AdsInitListener;
import kotlin.jvm.functions.Function0;
import prefs.Prefs;

/**
 * The app's AdMob ads: initialize starts the SDK, load prepares an interstitial (unit id in pref
 * "initAdmob") that showInterstitial shows, showAd loads and shows one at once. Every show hands
 * on to the caller's next step when the ad closes or when no ad is there.
 */
public final class AdmobConfig {
    private static InterstitialAd interstitial;
    private final Context context;

    public AdmobConfig(Context context) {
        this.context = context;
    }

    public static void initialize(Activity activity) {
        MobileAds.initialize(activity, new AdsInitListener());
    }

    public static void load(Activity activity) {
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(Prefs.getString("initAdmob", ""));
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public static void setup(Activity activity) {
        initialize(activity);
        load(activity);
    }

    public final void showInterstitial(Function0<?> next) {
        InterstitialAd ad = interstitial;
        if (ad != null && ad.isLoaded()) {
            ad.setAdListener(new NextStep(null, next));
            ad.show();
        } else {
            next.invoke();
        }
    }

    public final void showAd(Function0<?> next) {
        loadAndShow("initAdmob", next);
    }

    public final void loadNativeAd(Function0<?> next) {
        loadAndShow("nativeAdmob", next);
    }

    public final void showPopupAds(Activity activity) {
        loadAndShow("initAdmob", null);
    }

    private void loadAndShow(String unitKey, Function0<?> next) {
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(Prefs.getString(unitKey, ""));
        ad.setAdListener(new NextStep(ad, next));
        ad.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the ad once it loads; runs the next step when it closes or fails to load. */
    static final class NextStep extends AdListener {
        private final InterstitialAd ad;
        private final Function0<?> next;

        NextStep(InterstitialAd ad, Function0<?> next) {
            this.ad = ad;
            this.next = next;
        }

        @Override
        public void onAdLoaded() {
            if (ad != null) ad.show();
        }

        @Override
        public void onAdClosed() {
            if (next != null) next.invoke();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            if (next != null) next.invoke();
        }
    }
}
