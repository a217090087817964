// Stand-in for Firebase remote config's fetch and activate continuations: each completes with no value.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public final class FirebaseRemoteConfig {
    public static Task<Object> a(ConfigFetchHandler.FetchResponse response) {
        return Tasks.forResult(null);
    }

    public static Task<Void> c(ConfigFetchHandler.FetchResponse response) {
        return Tasks.forResult(null);
    }

    public static Task<Void> e(ConfigContainer container) {
        return Tasks.forResult(null);
    }
}
