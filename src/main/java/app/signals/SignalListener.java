package app.signals;

import android.content.Context;

import com.facebook.appevents.p_2;

import work.SignalsResult;

/**
 * Implementations fill result and use workCounter as the shared count of pending operations.
 */
public interface SignalListener {
    void collectSignals(Context context, boolean flag, p_2 workCounter, SignalsResult result);

    void collectSignalsFor(Context context, String identifier, boolean flag, p_2 workCounter, SignalsResult result);
}
