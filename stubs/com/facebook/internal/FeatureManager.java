// Stand-in for the Facebook SDK's FeatureManager: no gatekeepers are fetched, so only features switched on here are on.
package com.facebook.internal;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class FeatureManager {
    public enum Feature { CrashShield, ThreadCheck, CrashReport, ErrorReport, AnrReport }

    public interface Callback {
        void onCompleted(boolean enabled);
    }

    public static final Set<Feature> enabledFeatures = Collections.synchronizedSet(EnumSet.noneOf(Feature.class));

    public static boolean isEnabled(Feature feature) {
        return enabledFeatures.contains(feature);
    }

    public static void checkFeature(Feature feature, Callback callback) {
        callback.onCompleted(isEnabled(feature));
    }
}
