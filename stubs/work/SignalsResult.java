// Stand-in for Unity Ads SCAR's signals result: collected signals by key, or an error message.
package work;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SignalsResult {
    public final Map<String, String> signals = new ConcurrentHashMap<>();
    public String errorMessage;
}
