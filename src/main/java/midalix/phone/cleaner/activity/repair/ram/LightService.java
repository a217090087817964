/*
 * When started with the action "action.clean" and a waiting RamBooster.scanResult, it asks the
 * system to stop the background processes of every listed package and then clears the list. Any
 * other intent, a null intent or a missing result does nothing. The service stops itself for this
 * startId in every case. START_NOT_STICKY means the system will not restart it after killing it.
 */
package midalix.phone.cleaner.activity.repair.ram;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import memory.ProcessInfo;
import memory.RamBooster;

/**
 * Started with "action.clean": stops the background processes RamBooster found, then stops itself.
 */
public final class LightService extends Service {
    public static boolean isRunning;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "action.clean".equals(intent.getAction()) && RamBooster.scanResult != null) {
            isRunning = true;
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (ProcessInfo process : RamBooster.scanResult) {
                for (String packageName : process.packageNames) {
                    manager.killBackgroundProcesses(packageName);
                }
            }
            // Marks the result as used, so a second start does nothing until RamBooster scans
            // again.
            RamBooster.scanResult = null;
            isRunning = false;
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
