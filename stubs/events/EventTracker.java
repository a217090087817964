// Stand-in for the Facebook SDK's event tracker switch: tracks nothing.
package events;

import java.util.concurrent.atomic.AtomicBoolean;

public final class EventTracker {
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    public static void start() {}
}
