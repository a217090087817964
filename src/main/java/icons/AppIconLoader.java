package icons;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Date;
import java.util.List;

import util.FileSizeFormatter;

/**
 * Reads what the app lists show about an installed package: icon, APK size, dates and version.
 */
public final class AppIconLoader {
    /** Side of a row icon in the loaders' progress rows, in pixels. */
    public static final int iconSize = 100;

    /** The package's icon, or null when the package is gone. */
    public static Drawable loadIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static List<PackageInfo> installedPackages(Context context) {
        return context.getPackageManager().getInstalledPackages(0);
    }

    /** The size of the file at path, formatted (for example "12 MB"). */
    public static String fileSize(String path) {
        return FileSizeFormatter.formatSize(new File(path).length());
    }

    public static String installDate(PackageInfo info, Context context) {
        return DateFormat.getDateFormat(context).format(new Date(info.firstInstallTime));
    }

    public static String updateDate(PackageInfo info, Context context) {
        return DateFormat.getDateFormat(context).format(new Date(info.lastUpdateTime));
    }

    /** The package's version name, or "" when the package is gone. */
    public static String versionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
