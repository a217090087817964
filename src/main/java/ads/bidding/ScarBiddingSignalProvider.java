/*
 * Requests bidding signals for an interstitial or rewarded placement. collectSignals only picks
 * the result key from the format flag and delegates to collectSignalsFor. That method builds a
 * fresh AdRequest from the injected provider and hands it to QueryInfo.generate, whose callback
 * routes the outcome into the DispatchGroup and the SignalsResult.
 */
package ads.bidding;

import android.content.Context;

import com.unity3d.scar.adapter.common.DispatchGroup;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import app.signals.BaseSignalCollector;

import work.SignalsResult;

import app.query.SignalQueryCallback;

import requests.AdRequestBuilderProvider;

import handler.ResultHandler;

public final class ScarBiddingSignalProvider extends BaseSignalCollector {

	public final AdRequestBuilderProvider provider;

	public ScarBiddingSignalProvider(AdRequestBuilderProvider provider) {
		this.provider = provider;
	}

	@Override
	public final void collectSignals(Context context, boolean forInterstitial, DispatchGroup callback, SignalsResult listener) {
		// The same flag chooses both the key here and the AdFormat in collectSignalsFor, so calls
		// through this method pair each key with its matching format.
		collectSignalsFor(context, forInterstitial ? "gmaScarBiddingInterstitialSignal" : "gmaScarBiddingRewardedSignal", forInterstitial, callback, listener);
	}

	@Override
	public final void collectSignalsFor(Context context, String key, boolean forInterstitial, DispatchGroup callback, SignalsResult listener) {
		AdRequest request = provider.newRequestBuilder().build();
		// QueryInfo.generate reports asynchronously, so results reach callback and listener only
		// through the SignalQueryCallback, tagged with key.
		QueryInfo.generate(context, forInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, request,
				new SignalQueryCallback(key, new ResultHandler(callback, listener)));
	}
}
