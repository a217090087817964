/*
 * Prepares app state for a fresh scan on a named handler thread. When its looper is ready, it
 * resets stored flags, empties the shared FileUtils collections, and then runs DispatchTask(this,
 * 15) on a single-thread executor off this thread.
 */
package app.scan;

import android.content.SharedPreferences;
import android.os.HandlerThread;

import tasks.DispatchTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.clean.FileUtils;
import prefs.Prefs;
import storage.AppPrefs;

public final class ScanThread extends HandlerThread
{
    public final MediaScanner scanner;

    @Override
    public final void onLooperPrepared()
    {
        // Runs once on the new thread after start(). STOP_SCANNING is set to false before the task
        // below is queued, so a value left by an earlier run is gone by then.
        Prefs.putBoolean("STOP_SCANNING", false);
        SharedPreferences sharedPrefs = AppPrefs.preferences;
        sharedPrefs.getClass();
        sharedPrefs.edit().putString("sortBy", "dateDown").apply();
        Prefs.putBoolean("IMAGE_RESCAN_ENTER_PAGE_FIRST_TIME", true);
        Prefs.putBoolean("VIDEO_RESCAN_ENTER_PAGE_FIRST_TIME", true);
        Prefs.putBoolean("AUDIO_RESCAN_ENTER_PAGE_FIRST_TIME", true);
        Prefs.putBoolean("DOCUMENT_RESCAN_ENTER_PAGE_FIRST_TIME", true);
        Prefs.putBoolean("OTHER_RESCAN_ENTER_PAGE_FIRST_TIME", true);
        // MediaScanner.scanMedia adds to extensionByHash and extensions for each file it hashes.
        // Emptying them here, along with the four path collections, drops entries left from
        // earlier runs.
        FileUtils.extensionByHash.clear();
        FileUtils.extensions.clear();
        FileUtils.scannedPaths.clear();
        FileUtils.ignoredPaths.clear();
        FileUtils.pendingPaths.clear();
        FileUtils.deletedPaths.clear();
        // Shut down once the task is in, so its thread ends when the task does.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new DispatchTask(this, 15));
        executor.shutdown();
    }

    public ScanThread(MediaScanner scanner)
    {
        super("ScanThread");
        this.scanner = scanner;
    }
}
