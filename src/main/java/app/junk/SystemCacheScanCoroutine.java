/*
 * A coroutine body that records each app's label in the owning scanner's packageLabels map, then
 * gets the app's storage sizes and hands them to a single observer bound to that scanner. Below
 * API 26 the sizes are requested through the hidden getPackageSizeInfo method. From API 26 they
 * are read from StorageStatsManager and passed on directly. The observer counts results against
 * the scanner's expected count, so each app needs to lead to one callback. The body has no
 * suspension points and runs the whole loop in one invokeSuspend call.
 */
package app.junk;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;

import midalix.phone.cleaner.config.Config;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "midalix.phone.cleaner.activity.junk.tasks.SysCacheScanTask$execute$1", f = "SysCacheScanTask.kt", l = {}, m = "invokeSuspend")
public final class SystemCacheScanCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Scanner whose label map and observer counters this body fills.
    public final SystemCacheScanner owner;
    public final List<ApplicationInfo> apps;
    public final PackageManager packageManager;
    // create builds a fresh instance sharing the same owner, apps and package manager, so each
    // launch runs the loop from the start.
    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Kotlin coroutine invoke — forwards to invokeSuspend
        return ((SystemCacheScanCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stops with the carried exception if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        SystemCacheScanner scanner = owner;
        // One observer serves all packages; as an inner class of the scanner, it adds to the same
        // results list and counters.
        SystemCacheScanner.PackageStatsObserver observer = scanner.new PackageStatsObserver();

        for (ApplicationInfo applicationInfo : apps) {

            Map<String, String> map =scanner.packageLabels;
                    // The label is stored before sizes are requested so the observer can name the
                    // item; a repeated package name overwrites the earlier label.
                    map.put(applicationInfo.packageName, packageManager.getApplicationLabel(applicationInfo).toString());
            String packageName = applicationInfo.packageName;
            Intrinsics.checkNotNullExpressionValue(packageName, "info.packageName");
            try {
                if (Build.VERSION.SDK_INT<26) {
                    // Before Android O the sizes come from the hidden getPackageSizeInfo method
                    Context ctx = Config.instance;
                    Intrinsics.checkNotNull(ctx);
                    PackageManager pm = ctx.getPackageManager();
                    // Reflection is needed because the method is not in the public SDK; if it is
                    // absent, the exception goes to the catch block.
                    Method method = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                    method.invoke(pm, packageName, observer);
                } else {
                    Object service;
                    Context ctx1 = Config.instance;
                    Intrinsics.checkNotNull(ctx1);
                    service = ctx1.getSystemService("storagestats");
                    // If the service is missing or of another type, statsManager is null and all
                    // three sizes below become 0.
                    StorageStatsManager statsManager = service instanceof StorageStatsManager
                            ? (StorageStatsManager) service : null;
                    Context ctx2 = Config.instance;
                    Intrinsics.checkNotNull(ctx2);
                    // A package removed since the list was built makes this throw
                    // NameNotFoundException, which the catch block handles.
                    ApplicationInfo ai = ctx2.getPackageManager().getApplicationInfo(packageName, 0);
                    Intrinsics.checkNotNullExpressionValue(ai, "instance!!.packageManage\u2026ationInfo(packageName, 0)");
                    StorageStats storageStats = statsManager == null ? null
                            : statsManager.queryStatsForUid(ai.storageUuid, ai.uid);

                    long cacheBytes = storageStats == null ? 0L : storageStats.getCacheBytes();
                    long dataBytes = storageStats == null ? 0L : storageStats.getDataBytes();
                    long appBytes = storageStats == null ? 0L : storageStats.getAppBytes();

                    // externalCacheSize is not set here, so the observer's cache total is
                    // cacheBytes alone.
                    PackageStats pkgStats = new PackageStats(packageName);
                    pkgStats.cacheSize = cacheBytes;
                    pkgStats.dataSize = dataBytes;
                    pkgStats.codeSize = appBytes;

                    // succeeded is true even when every size fell back to 0; the observer then
                    // reports a 0-byte item but does not keep it.
                    observer.onGetStatsCompleted(pkgStats, true);
                }
            } catch (Exception e) {
                 e.printStackTrace();
                 // Counted as a failed result, so the scan still completes.
                 observer.onGetStatsCompleted(null, false);
            }
        }
        return Unit.INSTANCE;
    }

    public SystemCacheScanCoroutine(SystemCacheScanner scanner, List<ApplicationInfo> apps, PackageManager packageManager, Continuation<? super SystemCacheScanCoroutine> continuation) {
         super(2, (Continuation) continuation);

        this.owner = scanner;
        this.apps = apps;
        this.packageManager = packageManager;
    }

    @Override
         public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {

            return (Continuation<Unit>) (Continuation) new SystemCacheScanCoroutine(owner, apps,
                    packageManager,(Continuation) continuation);
        }

}
