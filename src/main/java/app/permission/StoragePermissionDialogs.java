/*
 * Shows the themed storage-permission dialog. Its Allow button hands off to
 * StoragePermissionClickListener, and its Deny button just closes the dialog.
 */
package app.permission;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

import midalix.phone.cleaner.R;

import kotlin.jvm.internal.Intrinsics;

public final class StoragePermissionDialogs {
    /**
     * Only the context is null-checked here; the launcher goes to the listener, which checks it
     * when the button is clicked.
     */
    public static void showStoragePermissionDialog(Context context, ActivityResultLauncher<String[]> requestPermissionLauncher) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The strings are resolved from the given context, and the dialog is created and shown at
        // once.
        new PermissionDialogBuilder(context).setTitle(context.getString(R.string.debug_text_enable_write_external_storage_permission)).setMessage(context.getString(R.string.text_enable_storage_message)).setPositiveButton(context.getString(R.string.allow), new StoragePermissionClickListener(context, requestPermissionLauncher)).setNegativeButton(context.getString(R.string.deny), new NoOpClickListener()).create().show();
    }
}
