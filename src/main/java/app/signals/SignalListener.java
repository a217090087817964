/*
 * The contract for collectors that gather signals into a SignalsResult, either in general or for
 * one identifier. Each collector reports when it is done through a shared DispatchGroup counter.
 */
package app.signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.DispatchGroup;

import work.SignalsResult;

public interface SignalListener {
    void collectSignals(Context context, boolean flag, DispatchGroup workCounter, SignalsResult result);

    void collectSignalsFor(Context context, String identifier, boolean flag, DispatchGroup workCounter, SignalsResult result);
}
