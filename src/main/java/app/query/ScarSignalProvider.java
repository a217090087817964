/*
 * Collects ad signals from Google Mobile Ads query info. The variant without an ad unit id reports
 * an unsupported result at once through the base class helper. The variant with an ad unit id
 * builds an empty ad request and asks QueryInfo to generate signals for either the interstitial or
 * the rewarded format. It then routes the outcome through a SignalQueryCallback to a ResultHandler
 * bound to the dispatch group, the cache and the listener.
 */
package app.query;

import android.content.Context;

import com.unity3d.scar.adapter.common.DispatchGroup;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import app.signals.BaseSignalCollector;

import work.SignalsResult;

import caching.BoundedCache;

import handler.ResultHandler;

/** Collects SCAR signals through the Google Mobile Ads query API. */
public final class ScarSignalProvider extends BaseSignalCollector {

  /**
   * The shared cache handed to every ResultHandler created by this provider.
   */
  public final BoundedCache config;

  public ScarSignalProvider(BoundedCache config) {
    this.config = config;
  }

  @Override
  public final void collectSignals(
      Context context,
      boolean isInterstitial,
      DispatchGroup signalData,
      SignalsResult listener) {
    // This variant never queries; the message is passed on unchanged together with the group and
    // the listener.
    BaseSignalCollector.finishUnsupported("GMA v1920 - SCAR signal retrieval required a placementId", signalData, listener);
  }

  @Override
  public final void collectSignalsFor(
      Context context,
      String adUnitId,
      boolean isInterstitial,
      DispatchGroup signalData,
      SignalsResult listener) {
    AdRequest adRequest = new AdRequest.Builder().build();
    // A new handler per request ties this query's result to its own dispatch group and listener.
    final ResultHandler callback = new ResultHandler(signalData, config, listener, 3);

    // Generation runs asynchronously, and its outcome arrives later through the
    // SignalQueryCallback, not through this method's return.
    QueryInfo.generate(
        context,
        isInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED,
        adRequest,
        new SignalQueryCallback(adUnitId, callback));
  }
}
