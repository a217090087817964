package app.scan.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;

import midalix.phone.cleaner.R;

/**
 * Reads the package info of the APK file at the holder's path. It runs off the main thread; a
 * file that is not an APK fails with an IOException, and a closed screen gives a cancelled result.
 */
public final class ApkScanTask implements Callable<AppScanModel> {
    public final ScanDialogHolder holder;

    public ApkScanTask(ScanDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public AppScanModel call() throws IOException {
        AppScanModel model = new AppScanModel();
        Context context = holder.contextRef.get();
        if (context == null) {
            model.isCancelled = true;
            return model;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(holder.path, PackageManager.GET_PERMISSIONS);
        if (info == null || info.applicationInfo == null) {
            throw new IOException(context.getString(R.string.unabletoext));
        }
        ApplicationInfo app = info.applicationInfo;
        // The label and icon of an uninstalled APK are read from the file itself.
        app.sourceDir = holder.path;
        app.publicSourceDir = holder.path;
        model.appName = String.valueOf(app.loadLabel(pm));
        model.packageName = info.packageName;
        if (Build.VERSION.SDK_INT >= 24) {
            model.minSdkVersion = String.valueOf(app.minSdkVersion);
        }
        model.versionCode = String.valueOf(Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode);
        model.versionCodeName = info.versionName;
        if (Build.VERSION.SDK_INT >= 31) {
            model.compileSdkVersion = String.valueOf(app.compileSdkVersion);
            model.compileSdkVersionCodeName = app.compileSdkVersionCodename;
        }
        if (info.splitNames != null) {
            model.split = String.join(", ", info.splitNames);
        }
        if (info.requestedPermissions != null) {
            model.permissionList.addAll(Arrays.asList(info.requestedPermissions));
        }
        // No score is computed for a file, so its verdict is the one unscored apps get.
        model.prediction = context.getString(R.string.unknown);
        return model;
    }
}
