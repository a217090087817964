package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Asks for storage access when it is missing (the all-files settings screen from Android 11, the
 * write-storage permission before) and tells whether it is there now.
 */
public final class PermissionHelper {

    public static boolean ensurePermission(Activity activity, ActivityResultLauncher<String> launcher) {
        if (StoragePermissions.hasStoragePermission(activity)) return true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        } else {
            launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return false;
    }
}
