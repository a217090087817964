// Stand-in for the Facebook SDK's ANR handler: keeps no ANR reports, so there are none to send.
package monitoring;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AnrHandler {
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    public static void sendReports() {}
}
