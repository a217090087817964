package navigation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import tasks.DispatchTask;

import app.duplicate.DuplicateFile;

import java.util.ArrayList;

/**
 * Deletes the chosen duplicate files from disk and from the MediaStore while a progress dialog
 * shows on activity; DispatchTask case 13 does the work.
 */
public final class ScanResultNavigator {
    public final Context context;
    public final Activity activity;
    public final ArrayList<DuplicateFile> files;
    public ProgressDialog progressDialog;

    public ScanResultNavigator(Context context, Activity activity, ArrayList<DuplicateFile> files) {
        this.context = context;
        this.activity = activity;
        // A copy, since the screens rebuild the shared selection list on every change.
        this.files = new ArrayList<>(files);
    }

    /** Must run on a thread with a Looper, which gets the dialog's dismissal. */
    public void start() {
        new DispatchTask(this, 13).run();
    }
}
