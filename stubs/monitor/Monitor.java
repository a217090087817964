// Stand-in for the Facebook SDK's performance monitor: collects nothing.
package monitor;

public final class Monitor {
    public static volatile boolean isEnabled;

    public static void start() {}
}
