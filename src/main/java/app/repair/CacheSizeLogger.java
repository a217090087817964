/*
 * Prints an app's label and formatted cache size to standard output. The Runnable captures the
 * ApplicationInfo, the Repair screen and the size. The screen supplies both the package manager
 * used to load the label and the context used to format the size.
 */
package app.repair;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.format.Formatter;


import midalix.phone.cleaner.activity.repair.Repair;

import kotlin.jvm.internal.Intrinsics;

public final class CacheSizeLogger implements Runnable {

    public final ApplicationInfo appInfo;
    public final Repair repair;
    public final long cacheSize;

    public CacheSizeLogger(ApplicationInfo applicationInfo, Repair repair, long cacheSize) {
        this.appInfo = applicationInfo;
        this.repair = repair;
        this.cacheSize = cacheSize;
    }

    @Override
    public final void run() {
        ApplicationInfo appInfo = this.appInfo;
        Repair owner = this.repair;
        Intrinsics.checkNotNullParameter(appInfo, "$appInfo");
        Intrinsics.checkNotNullParameter(owner, "this$0");

        PackageManager pm = owner.getPackageManager();
        Intrinsics.checkNotNull(pm);
        Object label = appInfo.loadLabel(pm);
        String name = label.toString();
        long size = this.cacheSize;
        // Sizes of zero or below print nothing.
        if (size > 0) {
            // Label and text are joined with no separator, so a label "Maps" gives a line such as
            // "MapsThe size of the cache : 1.20 MB".
            String cache = new StringBuilder(name).append("The size of the cache : ").append(Formatter.formatFileSize(owner.getApplicationContext(), size)).toString();
            System.out.println(cache);
        }
    }
}
