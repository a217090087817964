package app.scan.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONException;

import app.load.apps.LoadAntiScanTask;
import app.load.apps.ResultPanel;
import midalix.phone.cleaner.R;
import model.AppEntry;
import model.ModelAssets;

/**
 * Reads the package info of the APK file at the holder's path and gives it the verdict the scan of
 * installed apps gives an app with the same manifest. It runs off the main thread; a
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
        // The verdict comes from the tags of the file's manifest, by the installed-app scan's rule.
        LoadAntiScanTask scan = new LoadAntiScanTask(new ResultPanel(context));
        AppEntry scanned = new AppEntry(model.appName, model.packageName, "", holder.path, "", "", "", "", model.versionCodeName, "");
        try {
            scan.loadModel();
            AssetManager assets = pm.getResourcesForApplication(app).getAssets();
            scan.classify(scanned, ModelAssets.readManifestValues(assets, "uses-permission"), ModelAssets.readManifestValues(assets, "action"));
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            throw new IOException(e);
        }
        model.prediction = scanned.prediction;
        return model;
    }
}
