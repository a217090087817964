// Stand-in for the Facebook SDK's UserSettingsManager: automatic app-event logging, on unless switched off.
package app.reporting;

public final class UserSettingsManager {
    public static volatile boolean autoLogEnabled = true;

    public static boolean isLoggingEnabled() {
        return autoLogEnabled;
    }
}
