// Stand-in for the Facebook SDK's error-report watcher: watches nothing.
package watch;

public final class Watcher {
    public static volatile boolean enabled;

    public static void start() {}
}
