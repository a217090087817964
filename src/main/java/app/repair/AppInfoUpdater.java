/*
 * Fills the Repair screen's header with one app's icon, name, package name and a summary line.
 * That line joins two resource strings around the size that AppIconLoader.fileSize gives for the
 * app's sourceDir. Before each view it touches, run re-reads repair.binding and throws if that is
 * still unset, so it must run after the binding is assigned. As Android view code, it must also
 * run on the main thread.
 */
package app.repair;

import android.content.pm.PackageInfo;
import android.widget.ImageView;

import icons.AppIconLoader;

import databinding.RepairBinding;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.repair.Repair;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoUpdater implements Runnable {
    public final String appName;
    public final String packageName;
    public final Repair repair;
    public final PackageInfo info;

    public AppInfoUpdater(Repair repair, String packageName, String appName, PackageInfo info) {
        this.repair = repair;
        this.packageName = packageName;
        this.appName = appName;
        this.info = info;
    }

    @Override
    public final void run() {
        try {
            Repair repair;
            RepairBinding repairBinding;
            RepairBinding nameBinding;
            RepairBinding packageBinding;
            RepairBinding summaryBinding;
            repair = this.repair;
            // These Kotlin checks fail at once if a captured value is null, before any view is
            // changed.
            Intrinsics.checkNotNullParameter(repair, "this$0");
            String appName = this.appName;
            Intrinsics.checkNotNullParameter(appName, "$appName");
            PackageInfo info = this.info;
            Intrinsics.checkNotNullParameter(info, "$info");
            repairBinding = repair.binding;
            if (repairBinding == null) {
                // This call always throws, so the throw null that follows is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ImageView imageView = repairBinding.appIcon;
            String packageName = this.packageName;
            // getApplicationIcon throws the checked NameNotFoundException if the package is not
            // installed. The catch below rethrows it unchanged, and the name and summary are then
            // left as they were.
            imageView.setImageDrawable(repair.getPackageManager().getApplicationIcon(packageName));
            nameBinding = repair.binding;
            if (nameBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            nameBinding.appName.setText(appName);
            packageBinding = repair.binding;
            if (packageBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            packageBinding.packageName.setText(packageName);
            summaryBinding = repair.binding;
            if (summaryBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The result is the first string, a space, the size text, a space, and the second
            // string.
            StringBuilder sb = new StringBuilder();
            sb.append(repair.getString(R.string.rpwith));
            sb.append(" ");
            sb.append(AppIconLoader.fileSize(info.applicationInfo.sourceDir));
            sb.append(" ");
            sb.append(repair.getString(R.string.cachclr));
            summaryBinding.summary.setText(sb.toString());
        } catch (Throwable error) {
            // Declared to return a RuntimeException only so that the throw statement compiles; the
            // original Throwable escapes unwrapped.
            throw rethrow(error);
        }
    }

    // Lets the checked lookup failure of getApplicationIcon leave run() unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At this call T is inferred as RuntimeException, so the cast hides the checked type from
        // the compiler without wrapping it.
        throw (T) thrown;
    }
}
