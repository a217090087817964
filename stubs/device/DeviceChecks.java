// Stand-in for the Facebook SDK's emulator check.
package device;

import android.os.Build;

public final class DeviceChecks {
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86") || "google_sdk".equals(Build.PRODUCT);
    }
}
