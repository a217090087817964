// Stand-in for the Facebook SDK's codeless app-indexing state.
package indexing;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppIndexingManager {
    public static final AtomicBoolean appIndexingEnabled = new AtomicBoolean(false);
    public static volatile Object currentActivity;
    public static volatile Indexer indexer;
    public static volatile boolean checkingSession;
    private static String sessionId;

    public static final class Indexer {
        public void start() {}
    }

    public static synchronized String deviceSessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }
}
