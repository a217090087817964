/*
 * Handles the Allow button of the storage dialog by asking for whichever storage access the OS
 * version uses. On API 30 and above it opens the system all-files-access screen for this app.
 * Below that, it requests the read and write permissions through the given launcher, whose
 * callback receives the result. If access is already granted, the click does nothing.
 */
package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.activity.result.ActivityResultLauncher;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    /**
     * Used only below API 30; on newer versions its launch is never called.
     */
    public final ActivityResultLauncher<String[]> requestPermissionLauncher;

    public StoragePermissionClickListener(Context context, ActivityResultLauncher<String[]> requestPermissionLauncher) {
        this.context = context;
        this.requestPermissionLauncher = requestPermissionLauncher;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.context;
        ActivityResultLauncher<String[]> launcher = this.requestPermissionLauncher;
        // Both captured values must be non-null, or the click throws before any check or request
        // is made.
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(launcher, "$requestPermissionLauncher");
        // On API 30 and above only all-files access counts; below it, a request is needed unless
        // both read and write are granted.
        boolean shouldRequestAllFilesAccess = Build.VERSION.SDK_INT >= 30 ? !Environment.isExternalStorageManager() : (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) ? false : true;
        // With access already granted, the click falls through and leaves only the dialog closing.
        if (shouldRequestAllFilesAccess) {
            if (Build.VERSION.SDK_INT >= 30) {
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                // The package URI opens the settings page for this app rather than the list of all
                // apps.
                intent.setData(Uri.parse("package:midalix.phone.cleaner"));
                context.startActivity(intent);
                // The early return keeps the runtime permission request from also running on API
                // 30 and above.
                return;
            }
            // The two permissions are requested together; a result arrives only through the
            // launcher's callback.
            launcher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }
}
