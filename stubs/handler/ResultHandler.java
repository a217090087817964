// Stand-in for Unity Ads SCAR's signal callback: records the signal or error and leaves the dispatch group.
package handler;

import com.facebook.appevents.p_2;
import com.google.android.gms.ads.query.QueryInfo;

import caching.BoundedCache;
import work.SignalsResult;

public final class ResultHandler {
    private final p_2 group;
    private final BoundedCache cache;
    private final SignalsResult result;

    public ResultHandler(p_2 group, SignalsResult result) {
        this(group, null, result, 0);
    }

    public ResultHandler(p_2 group, BoundedCache cache, SignalsResult result, int kind) {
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
            group.d--;
            if (group.d <= 0 && group.e != null) {
                group.e.run();
            }
        }
    }
}
