/*
 * Adapts the query-generation callback to a ResultHandler and tags each success with the ad unit
 * id it was requested for.
 */
package app.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import handler.ResultHandler;

/** Passes the generated query info, or the failure message, on to a {@link ResultHandler}. */
public final class SignalQueryCallback extends QueryInfoGenerationCallback {

  public final String adUnitId;
  public final ResultHandler callback;

  public SignalQueryCallback(String adUnitId, ResultHandler callback) {
    this.adUnitId = adUnitId;
    this.callback = callback;
  }

  @Override
  public final void onSuccess(QueryInfo queryInfo) {
    // The ad unit id, the query string and the full QueryInfo are all forwarded to the handler, in
    // that order.
    String queryId = queryInfo.getQuery();
    callback.onSuccess(adUnitId, queryId, queryInfo);
  }

  @Override
  public final void onFailure(String error) {
    callback.onFailure(error);
  }
}
