// Stand-in for the Facebook SDK's user settings: automatic app-event logging, on unless switched off.
package app.reporting;

public final class FragmentDeviceCode {
    public static volatile boolean autoLogEnabled = true;

    public static boolean isLoggingEnabled() {
        return autoLogEnabled;
    }
}
