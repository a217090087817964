// Stand-in for the Facebook SDK's crash-shield switch.
package flags;

public final class CrashShieldFlag {
    public static volatile boolean enabled;
}
