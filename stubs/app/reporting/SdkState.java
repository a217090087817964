// Stand-in for the Facebook SDK's global state: application id and context, executor, logging, feature flags.
package app.reporting;

import android.content.Context;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SdkState {
    public static volatile boolean initFeatureEnabled;
    public static volatile boolean reportFeatureEnabled;
    public static volatile boolean featureEnabled;
    public static volatile String applicationId;
    public static volatile Context context;
    public static volatile Executor executor = Executors.newCachedThreadPool();
    public static final Set<LoggingBehavior> loggingBehaviors = Collections.synchronizedSet(EnumSet.noneOf(LoggingBehavior.class));

    public static Executor executor() {
        return executor;
    }

    /**
     * Gives whatever was stored, null if nothing was; the Facebook SDK's getApplicationId throws
     * when the SDK is not initialized.
     */
    public static String appId() {
        return applicationId;
    }

    public static Context applicationContext() {
        return context;
    }

    public static boolean isLoggingEnabled(LoggingBehavior behavior) {
        return loggingBehaviors.contains(behavior);
    }
}
