/*
 * Gathers device facts as display strings. The static methods need no context. The instance
 * methods use the stored context for the supported and not-supported strings and for the package
 * manager. Kernel files are read through readLine, which gives the first line or null. System
 * properties go through systemProperty, which uses reflection and gives null on failure. The two
 * size methods return bytes, not text.
 */
package info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.StatFs;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

import midalix.phone.cleaner.R;
import sdk.SdkLabels;

/**
 * Device facts: Android version names and dates, root, Treble, SELinux, uptime, CPU cores and
 * partition sizes.
 */
public final class BuildInfo {
    /**
     * Indexed by API level minus 21. There are 16 entries, so only levels 21 to 36 get a date.
     */
    private static final String[] RELEASE_DATES = {"November 2014", "March 2015", "October 2015", "August 2016",
            "October 2016", "August 2017", "December 2017", "August 2018", "September 2019", "September 2020",
            "October 2021", "March 2022", "August 2022", "October 2023", "September 2024", "June 2025"};
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su", "/su/bin/su"};

    private final Context context;

    public BuildInfo(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The Android version of an API level, such as "Android 14" for 34. */
    public static String getVersionName(int sdk) {
        return SdkLabels.versionName(sdk);
    }

    public static String getReleaseDate(int sdk) {
        // Example: sdk 21 gives i 0, the first entry, and sdk 36 gives i 15, the last entry. sdk
        // 20 gives -1 and sdk 37 gives 16, and both return "-".
        int i = sdk - 21;
        return i >= 0 && i < RELEASE_DATES.length ? RELEASE_DATES[i] : "-";
    }

    /** True when an su binary is on one of the usual paths. */
    public static boolean isRooted() {
        // The loop stops at the first path that exists. File.exists only checks that the path is
        // present, not that it can run.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    public static String getRootStatus() {
        return isRooted() ? "Rooted" : "Not rooted";
    }

    /** Time since boot as "d days, hh:mm:ss". */
    public static String getUptime() {
        // Example: 90061 seconds gives 1 day, 3600 % 24... that is 90061 / 3600 = 25, and 25 % 24
        // = 1, so the result is "1 days, 01:01:01".
        long s = SystemClock.elapsedRealtime() / 1000;
        return String.format(Locale.US, "%d days, %02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60);
    }

    public static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The current frequency of core i, or its state when the kernel does not report one. */
    public String getCoreInfo(int core) {
        // The kernel reports this value in kHz. readLine gives null when the file is missing or
        // unreadable.
        String khz = readLine("/sys/devices/system/cpu/cpu" + core + "/cpufreq/scaling_cur_freq");
        if (khz == null) {
            // Only an online file that reads "0" means Offline. Any other content, or a missing
            // file, reports Online.
            return "0".equals(readLine("/sys/devices/system/cpu/cpu" + core + "/online")) ? "Offline" : "Online";
        }
        // Integer division truncates the value, so 1804800 kHz becomes "1804 MHz".
        return Long.parseLong(khz.trim()) / 1000 + " MHz";
    }

    public String getIsTrebleEnabled() {
        // A property that cannot be read comes back as null, and it then counts as not supported.
        return supported("true".equals(systemProperty("ro.treble.enabled")));
    }

    /** Whether the device takes seamless (A/B) system updates. */
    public String getPendingUpdate() {
        return supported("true".equals(systemProperty("ro.build.ab_update")));
    }

    public String getLinuxSupport() {
        String enforce = readLine("/sys/fs/selinux/enforce");
        if (enforce == null) return supported(false);
        // Only "1" means Enforcing. Any other readable value reports Permissive.
        return "1".equals(enforce.trim()) ? "Enforcing" : "Permissive";
    }

    public String getPlayServiceStatus() {
        try {
            // Returns the version name of the named package. If the package is not installed, the
            // not-supported string is returned.
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return supported(false);
        }
    }

    public long getTotalSize(String path) {
        StatFs stat = new StatFs(path);
        // Example: 1000 blocks of 4096 bytes give 4096000 bytes.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public long getUsedSize(String path) {
        StatFs stat = new StatFs(path);
        // Blocks that are not available to the app, including any reserved blocks, count as used.
        return (stat.getBlockCountLong() - stat.getAvailableBlocksLong()) * stat.getBlockSizeLong();
    }

    private String supported(boolean yes) {
        return context.getString(yes ? R.string.supported : R.string.not_supported);
    }

    private static String systemProperty(String key) {
        try {
            // The hidden class is reached by reflection, and its get method is static, so invoke
            // gets a null receiver. Any reflective failure, including an exception thrown inside
            // get, returns null.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static String readLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            // Only the first line is read. The reader is closed by try-with-resources, and a read
            // error gives null.
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }
}
