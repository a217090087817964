/*
 * Opens the system usage-access settings when its dialog button is clicked. It first targets this
 * app's own entry. If that launch throws, it logs the error and retries with the generic
 * usage-access screen. A failure of the second attempt is only logged, so the click never throws
 * out of the try blocks.
 */
package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class UsageAccessClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public UsageAccessClickListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.context;
        // A null context throws here, before any intent is built.
        Intrinsics.checkNotNullParameter(context, "$this_buildUsageStatsPermissionDialog");
        Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        // The package data points the settings screen at this app's entry.
        intent.setData(Uri.fromParts("package", "midalix.phone.cleaner", null));
        // The settings screen is not kept in history once left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Catching Throwable covers any failure of the first launch, not only a missing settings
        // activity.
        Throwable failure = null;
        try {
            context.startActivity(intent);
        } catch (Throwable th) {
            failure = th;
        }
        // Retry without the package data if the first attempt failed.
        if (failure != null) {
            failure.printStackTrace();
            // Clearing the data reuses the same intent and flag for the generic list of apps.
            intent.setData(null);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // A second failure is logged and swallowed, so nothing opens and the click ends
                // quietly.
                e.printStackTrace();
            }
        }
    }
}
