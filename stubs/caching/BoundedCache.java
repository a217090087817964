// Stand-in for Unity Ads SCAR's signals storage: query infos by placement, oldest dropped past the bound.
package caching;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BoundedCache {
    private final Map<String, Object> entries;

    public BoundedCache(final int maxSize) {
        entries = new LinkedHashMap<String, Object>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized Object get(String key) {
        return entries.get(key);
    }

    public synchronized void put(String key, Object value) {
        entries.put(key, value);
    }
}
