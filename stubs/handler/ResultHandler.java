// Stand-in for Unity Ads SCAR's signal callback: records the signal or error and leaves the dispatch group.
package handler;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.DispatchGroup;

import caching.BoundedCache;
import work.SignalsResult;

public final class ResultHandler {
    private final DispatchGroup group;
    private final BoundedCache cache;
    private final SignalsResult result;

    public ResultHandler(DispatchGroup group, SignalsResult result) {
        this(group, null, result, 0);
    }

    public ResultHandler(DispatchGroup group, BoundedCache cache, SignalsResult result, int kind) {
        this.group = group;
        this.cache = cache;
        this.result = result;
    }

    public void onSuccess(String key, String signal, QueryInfo queryInfo) {
        if (cache != null) {
            cache.put(key, queryInfo);
        }
        result.signals.put(key, signal);
        leave();
    }

    public void onFailure(String error) {
        result.errorMessage = error;
        leave();
    }

    private void leave() {
        synchronized (group) {
            group.count--;
            if (group.count <= 0 && group.notifyRunnable != null) {
                group.notifyRunnable.run();
            }
        }
    }
}
