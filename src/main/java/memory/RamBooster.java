/*
 * Lists the running processes of other apps and keeps that list in the static scanResult, where
 * LightService reads it and sets it back to null after stopping them. scan works on the calling
 * thread: it notifies the optional callback and listener before and after the work, then publishes
 * the result. reset clears both shared flags.
 */
package memory;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import listeners.BoosterCallback;
import listeners.ScanListener;

/**
 * Finds the running processes of other apps. The result stays in scanResult until LightService
 * has stopped them.
 */
public final class RamBooster {
    /**
     * Static, so the list outlives this instance and LightService can read it; null means no
     * result is waiting.
     */
    public static ArrayList<ProcessInfo> scanResult;
    public static boolean isBusy;
    public final Context context;
    private ScanListener processScanListener;
    private BoosterCallback scanCallback;

    public RamBooster(Context context) {
        this.context = context;
    }

    public void reset() {
        scanResult = null;
        isBusy = false;
    }

    public void setProcessScanListener(ScanListener listener) {
        processScanListener = listener;
    }

    public void setScanCallback(BoosterCallback callback) {
        scanCallback = callback;
    }

    /**
     * The listener hears of the processes before the callback is told the scan is done.
     */
    public void scan() {
        isBusy = true;
        if (scanCallback != null) scanCallback.onScanBegin();
        if (processScanListener != null) processScanListener.onScanStart();
        ArrayList<ProcessInfo> found = new ArrayList<>();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses can return null; the loop is then skipped and listeners still get
        // an empty list.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Skips entries with no package list and every process whose name starts with this
                // app's package name, so processes like "pkg:remote" are excluded too.
                if (process.pkgList != null && !process.processName.startsWith(context.getPackageName())) {
                    found.add(new ProcessInfo(process.processName, process.pkgList));
                }
            }
        }
        scanResult = found;
        if (processScanListener != null) processScanListener.onProcessesFound(found);
        // Cleared before onScanDone, so the callback already sees the booster as idle.
        isBusy = false;
        if (scanCallback != null) scanCallback.onScanDone();
    }
}
