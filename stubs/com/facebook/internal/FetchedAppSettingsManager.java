// Stand-in for the Facebook SDK's FetchedAppSettingsManager: no settings can be fetched, so waiting callbacks hear the error.
package com.facebook.internal;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class FetchedAppSettingsManager {
    public static final FetchedAppSettingsManager INSTANCE = new FetchedAppSettingsManager();
    public static final ConcurrentLinkedQueue<FetchedAppSettingsCallback> fetchedAppSettingsCallbacks = new ConcurrentLinkedQueue<>();

    public interface FetchedAppSettingsCallback {
        void onError();

        void onSuccess();
    }

    public static void pollCallbacks() {
        for (FetchedAppSettingsCallback callback = fetchedAppSettingsCallbacks.poll(); callback != null;
                callback = fetchedAppSettingsCallbacks.poll()) {
            callback.onError();
        }
    }
}
