/*
 * A Runnable whose mode picks its job. Mode 0 scans external storage for empty folders, and any
 * other mode resets the scan views. The scan first posts a mode-1 copy of itself to clear earlier
 * results. It then configures an EmptyFolderScanner from stored preferences. If the storage root
 * can't be listed, it posts ActionTask(19). Otherwise it posts DispatchTask(16), scans while
 * driving the header progress bar and text, and posts ShowResultTask with the result.
 */
package empty;

import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.ProgressBar;

import tasks.ActionTask;
import tasks.DispatchTask;
import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

import midalix.phone.cleaner.activity.empty.activity.Empty;

import java.io.File;

import scanner.EmptyFolderScanner;

import storage.AppPrefs;

public final class EmptyScanTask implements Runnable {
    public final Empty activity;
    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                synchronized (activity) {
                    activity.runOnUiThread(new EmptyScanTask(activity, 1));
                }

                File storageDir = Environment.getExternalStorageDirectory();
                Intrinsics.checkNotNullExpressionValue(storageDir, "path");

                EmptyFolderScanner scanner = new EmptyFolderScanner(storageDir);

                // Options come from AppPrefs.preferences with these defaults: empty and auto_white
                // true, corpse false, generic true, aggressive false. getClass() throws
                // NullPointerException if the preferences object is null.
                SharedPreferences prefs1 = AppPrefs.preferences;
                prefs1.getClass();
                scanner.deleteEmpty = prefs1.getBoolean("empty", true);
                SharedPreferences prefs11 = AppPrefs.preferences;
                prefs11.getClass();
                scanner.autoWhitelist = prefs11.getBoolean("auto_white", true);

                scanner.enabled = true;
                SharedPreferences prefs111 = AppPrefs.preferences;
                prefs111.getClass();
                scanner.deleteCorpses = prefs111.getBoolean("corpse", false);

                scanner.activity = activity;

                SharedPreferences prefs1111 = AppPrefs.preferences;
                prefs1111.getClass();
                boolean generic = prefs1111.getBoolean("generic", true);
                SharedPreferences prefs11111 = AppPrefs.preferences;
                prefs11111.getClass();
                scanner.setFilters(generic, prefs11111.getBoolean("aggressive", false));

                // listFiles() returns null when the root is not a readable directory or an I/O
                // error occurs; in that case no scan runs.
                if (storageDir.listFiles() == null) {
                    activity.runOnUiThread(
                            new ActionTask(activity, 19));
                }
                else {
                    activity.runOnUiThread(new DispatchTask(activity, 16));

                    ProgressBar progressBar = (ProgressBar) activity.getBinding()
                            .headerBinding.indicatorView;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "binding.idemptyheader.scanProgress");

                    AppCompatTextView textView = (AppCompatTextView) activity.getBinding()
                            .headerBinding.contentView;
                    Intrinsics.checkNotNullExpressionValue(textView, "binding.idemptyheader.ScanTextView");
                    // The returned count decides in ShowResultTask which summary is stored: one
                    // for above zero, another otherwise.
                    long foldersDeleted = scanner.scan(progressBar, textView);
                    activity.runOnUiThread(
                            new ShowResultTask(activity, foldersDeleted));
                }

                break;
            default:
                // Every non-zero mode lands here. The reset changes views, so these tasks are
                // posted with runOnUiThread.
                this.resetScanViews();
        }

    }

    /**
     * Mode 0 scans, and anything else resets.
     */
    public EmptyScanTask(Empty activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    private void resetScanViews() {
        // Setting max to 1 with progress 0 leaves the bar empty for the next scan.
        activity.getBinding().contentLayout.removeAllViews();
        ((ProgressBar) activity.getBinding().headerBinding.indicatorView).setProgress(0);
        ((ProgressBar) activity.getBinding().headerBinding.indicatorView).setMax(1);
    }
}
