// Stand-in for Firebase common's library-version extractors (target SDK, min SDK, platform, installer).
package com.google.firebase;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class FirebaseCommonRegistrar {
    public static String targetSdkVersion(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info != null ? String.valueOf(info.targetSdkVersion) : "";
    }

    public static String minSdkVersion(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // Unlike the library, this reads minSdkVersion on every API level, while the library gives
        // an empty string below API 24, where the field does not exist.
        return info != null ? String.valueOf(info.minSdkVersion) : "";
    }

    public static String devicePlatform(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) return "tv";
        if (pm.hasSystemFeature(PackageManager.FEATURE_WATCH)) return "watch";
        if (pm.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) return "auto";
        if (pm.hasSystemFeature(PackageManager.FEATURE_EMBEDDED)) return "embedded";
        return "";
    }

    public static String installerPackage(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer != null ? installer : "";
    }
}
