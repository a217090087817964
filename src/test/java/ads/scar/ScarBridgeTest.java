/*
 * Runs the SCAR ad bridge under Robolectric and records every handler callback and every adapter
 * error in one events list, so each test can compare the exact sequence. Loads are posted to the
 * main looper, so tests idle it before checking results. The tests cover the query-info check
 * before a load, caching of a loaded ad under its placement, and the relay that forwards ad
 * events.
 */
package ads.scar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.unity3d.scar.adapter.common.DispatchGroup;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.ScarAdMetadata;
import app.ads.scar.ScarInterstitialListener;
import app.ads.scar.ScarInterstitialLoader;
import work.SignalsResult;

@RunWith(RobolectricTestRunner.class)
public class ScarBridgeTest {
    /**
     * Shared by the handler and the adapter's error callback, so one list shows the order of both
     * kinds of event.
     */
    private final List<String> events = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every error the adapter reports arrives here as "error: " followed by its message.
     */
    private final ScarAdapter adapter = new ScarAdapter(error -> events.add("error: " + error.getMessage()));
    /**
     * Placement "video" is the key loadedAds uses and the name the error messages quote.
     */
    private final ScarAdMetadata request = new ScarAdMetadata("video", "unit-1", "ad-string");
    private final ScarInterstitialAdHandler handler = new ScarInterstitialAdHandler() {
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onAdFailedToLoad(int code, String message) { events.add("failed " + code + " " + message); }
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdOpened() { events.add("opened"); }
    };

    @Test
    public void interstitialLoadIsQueuedWithThePlacementsCollectedQueryInfo() {
        DispatchGroup group = new DispatchGroup();
        group.count = 1;
        adapter.signalCollector.collectSignalsFor(context, "video", true, group, new SignalsResult());
        adapter.loadInterstitialAd(context, request, handler);
        // Nothing reaches the handler before the main looper runs, which shows the load was queued
        // rather than run inline.
        assertTrue(events.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        // The load ran with the query info: the request reached the ad network, which had no fill.
        assertEquals(Arrays.asList("failed 3 " + new LoadAdError(3, "No fill.")), events);
        // A failed load leaves the cache empty.
        assertTrue(adapter.loadedAds.isEmpty());
    }

    @Test
    public void loadWithoutQueryInfoReportsQueryNotFound() {
        adapter.loadInterstitialAd(context, request, handler);
        // The rewarded load has no handler, yet its error still goes through the adapter's error
        // callback.
        adapter.loadRewardedAd(context, new ScarAdMetadata("rewarded", "unit-2", "ad-string"), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Errors come in call order, and each one names its placement.
        assertEquals(Arrays.asList("error: Missing queryInfoMetadata for ad video",
                "error: Missing queryInfoMetadata for ad rewarded"), events);
    }

    @Test
    public void loadedAdIsCachedUnderItsPlacementAndShowWithoutAdReportsNotLoaded() {
        ScarInterstitialLoader loader = new ScarInterstitialLoader(context, new QueryInfo("query"), request, adapter.adsErrorHandler, handler);
        // Running the cache task alone stores nothing.
        new AdCacheTask(adapter, loader, request).run();
        assertTrue(adapter.loadedAds.isEmpty());

        // Only the loader's own listener reporting a load puts it into loadedAds under its
        // placement.
        loader.listenerHolder.getListener().onAdLoaded();
        assertSame(loader, adapter.loadedAds.get("video"));

        // Cleared so the check below sees only what show produced.
        events.clear();
        // The listener callback filled the cache but never gave the loader a loaded ad, so show
        // reports through the error callback.
        loader.show(Robolectric.buildActivity(Activity.class).get());
        assertEquals(Arrays.asList("error: Cannot show ad that is not loaded for placement video"), events);
    }

    @Test
    public void listenerRelaysEveryEventAndLoadsToTheCallbackOnceSet() {
        ScarInterstitialListener relay = new ScarInterstitialListener(handler);
        AdListener listener = relay.getListener();
        LoadAdError error = new LoadAdError(2, "Network error.");
        listener.onAdOpened();
        listener.onAdClicked();
        listener.onAdClosed();
        // A load failure reaches the handler as the error's code plus its string form.
        listener.onAdFailedToLoad(error);
        listener.onAdLoaded();
        // Before this, onAdLoaded reached only the handler. Afterwards the handler hears it first
        // and the callback runs second, as the last two entries show.
        relay.setCallback(() -> events.add("callback"));
        listener.onAdLoaded();
        assertEquals(Arrays.asList("opened", "clicked", "closed", "failed 2 " + error, "loaded", "loaded", "callback"), events);
    }
}
