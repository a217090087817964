package callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Result of the system uninstaller started from an app list: kind 8 for ResultLoadApps, 12 for ResultLoadAnti. Both
 * tell the list's waiting UninstallReceiver through the local "uninstall" broadcast, whose extra "uninstall" is "yes"
 * when the app was removed.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Activity activity;
    public final int kind;

    public ResultCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent intent = new Intent("uninstall");
        intent.putExtra("uninstall", result.getResultCode() == Activity.RESULT_OK ? "yes" : "no");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
