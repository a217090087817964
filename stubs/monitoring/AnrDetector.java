// Stand-in for the Facebook SDK's ANR detector: its scheduler and a check that records nothing.
package monitoring;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class AnrDetector {
    public static final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1);
    public static final Runnable task = () -> {};
}
