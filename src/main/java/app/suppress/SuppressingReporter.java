/*
 * Attaches a suppressed exception to its cause. It calls Throwable.addSuppressed, unless the
 * Android SDK level is known and below 19, where it defers to the Kotlin base implementation.
 * AndroidSdk reads the level once, by reflection, when the class is first initialized. Off Android
 * the level stays null, and the direct call is used.
 */
package app.suppress;

import kotlin.internal.PlatformImplementations;

import kotlin.jvm.internal.Intrinsics;

public class SuppressingReporter extends PlatformImplementations {
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Throwable.addSuppressed exists on Android only from API level 19.
        if (AndroidSdk.sdkInt != null && AndroidSdk.sdkInt.intValue() < 19) {
            super.addSuppressed(cause, exception);
        } else {
            cause.addSuppressed(exception);
        }
    }

    public static final class AndroidSdk {
        public static final Integer sdkInt;

        static {
            Integer version = null;
            try {
                // Static field, so the instance argument to get is null.
                Object buildVer = Class.forName("android.os.Build$VERSION").getField("SDK_INT")
                        .get(null);
                if (buildVer instanceof Integer) {
                    version = (Integer) buildVer;
                }
            } catch (Throwable ignored) {
                // Not on Android: no SDK version is known.
            }
            // A missing, non-Integer or non-positive value is treated as unknown.
            sdkInt = (version != null && version.intValue() > 0) ? version : null;
        }
    }
}
