// Stand-in for the Facebook SDK's CrashShieldHandler: once enabled, a class that threw is marked and skipped after.
package guard;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CrashGuard {
    public static volatile boolean enabled;
    private static final Set<Object> crashing = Collections.synchronizedSet(new HashSet<>());

    public static boolean isCrashing(Object owner) {
        return crashing.contains(owner);
    }

    public static void handleThrowable(Object owner, Throwable error) {
        if (enabled) {
            crashing.add(owner);
        }
    }
}
