/*
 * Collects ad signals through the SCAR providers and checks what reaches SignalCallback. expect
 * sets how many results the DispatchGroup waits for and the SignalsDelivery it runs when the count
 * reaches zero. The delivery reports either the collected signals as JSON or an error. delivered
 * records each callback, so each test can check exactly one delivery and its text.
 */
package app.signals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.unity3d.scar.adapter.common.DispatchGroup;
import com.google.android.gms.ads.query.QueryInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import ads.bidding.ScarBiddingSignalProvider;
import app.query.ScarSignalProvider;
import app.query.SignalQueryCallback;
import caching.BoundedCache;
import handler.ResultHandler;
import requests.AdRequestBuilderProvider;
import work.SignalsResult;

public class SignalCollectionTest {
    /**
     * Each callback is stored with a collected or failed prefix, so one list shows both the kind
     * of outcome and its text.
     */
    private final List<String> delivered = new ArrayList<>();
    private final SignalCallback callback = new SignalCallback() {
        @Override public void onSignalsCollected(String signals) { delivered.add("collected " + signals); }
        @Override public void onSignalsCollectionFailed(String error) { delivered.add("failed " + error); }
    };
    private final SignalsResult result = new SignalsResult();
    private final DispatchGroup group = new DispatchGroup();
    private final BoundedCache cache = new BoundedCache(2);
    private final ScarSignalProvider provider = new ScarSignalProvider(cache);

    private void expect(int pending) {
        // The number of results the group waits for before it runs the delivery set on the next
        // line.
        group.count = pending;
        group.notifyRunnable = provider.new SignalsDelivery(callback, result);
    }

    @Test
    public void placementSignalIsCachedAndDeliveredWhenTheGroupIsDone() {
        expect(1);
        provider.collectSignalsFor(null, "video", false, group, result);
        QueryInfo info = (QueryInfo) cache.get("video");
        // The QueryInfo is cached under the placement name, and its query string is both stored in
        // the result and delivered as {"video":query}.
        assertEquals(info.getQuery(), result.signals.get("video"));
        assertEquals(Arrays.asList("collected {\"video\":\"" + info.getQuery() + "\"}"), delivered);
        assertEquals(0, group.count);
    }

    @Test
    public void biddingSignalsAreKeyedByFormatAndDeliveredOnce() {
        expect(2);
        ScarBiddingSignalProvider bidding = new ScarBiddingSignalProvider(new AdRequestBuilderProvider());
        // The boolean picks the format, and each call adds its own key to the result; after both
        // calls the group reaches zero.
        bidding.collectSignals(null, true, group, result);
        bidding.collectSignals(null, false, group, result);
        assertEquals(new HashSet<>(Arrays.asList("gmaScarBiddingInterstitialSignal", "gmaScarBiddingRewardedSignal")),
                result.signals.keySet());
        // The group runs its delivery only when the second result brings the count to zero, so
        // there is one callback, not two.
        assertEquals(1, delivered.size());
    }

    @Test
    public void unsupportedRequestReportsItsErrorAndLeavesTheGroup() {
        expect(1);
        // Without a placement this request is refused; the error is delivered and the group still
        // counts down to zero.
        provider.collectSignals(null, true, group, result);
        assertEquals(Arrays.asList("failed Operation Not supported: GMA v1920 - SCAR signal retrieval required a placementId."),
                delivered);
        assertEquals(0, group.count);
    }

    @Test
    public void failedQueryIsDeliveredAsFailureWithNothingCached() {
        expect(1);
        // A failed query delivers its error text, and no QueryInfo is cached for the placement.
        new SignalQueryCallback("video", new ResultHandler(group, cache, result, 3)).onFailure("Internal error");
        assertEquals(Arrays.asList("failed Internal error"), delivered);
        assertNull(cache.get("video"));
    }

    @Test
    public void groupWithNeitherSignalsNorErrorDeliversAnEmptyString() {
        // Run directly with an empty result, the delivery reports success with an empty string.
        provider.new SignalsDelivery(callback, result).run();
        assertEquals(Arrays.asList("collected "), delivered);
    }
}
