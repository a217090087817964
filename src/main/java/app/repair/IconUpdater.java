/*
 * One per-app step of the Repair screen's progress display. Each run shows the progress bar and
 * puts the app's icon in the status icon. When index is the last position in installedApps, it
 * then hides the bar and shows the check mark. Each view access re-reads repair.binding and throws
 * if it is unset, and the code must run on the main thread because it changes views.
 */
package app.repair;

import android.view.View;

import databinding.RepairBinding;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.repair.Repair;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class IconUpdater implements Runnable {
    /**
     * Only its size is used, to spot the final step.
     */
    public final List installedApps;
    /**
     * Position of this app in installedApps, compared with size - 1.
     */
    public final int index;
    public final String packageName;
    public final Repair repair;

    public IconUpdater(Repair repair, String packageName, int index, List installedApps) {
        this.repair = repair;
        this.packageName = packageName;
        this.index = index;
        this.installedApps = installedApps;
    }

    @Override
    public final void run() {
        try {
            Repair repair;
            RepairBinding repairBinding;
            RepairBinding iconBinding;
            RepairBinding progressBinding;
            RepairBinding checkBinding;
            repair = this.repair;
            Intrinsics.checkNotNullParameter(repair, "this$0");
            List installedApps = this.installedApps;
            Intrinsics.checkNotNullParameter(installedApps, "$installedApps");
            repairBinding = repair.binding;
            if (repairBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Made visible on every step, so a bar hidden earlier reappears for a later step.
            repairBinding.progressBar.setVisibility(View.VISIBLE);
            iconBinding = repair.binding;
            if (iconBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // A missing package throws NameNotFoundException here, rethrown unchanged below. On
            // the last step this skips hiding the bar and setting the check mark.
            iconBinding.statusIcon.setImageDrawable(repair.getPackageManager().getApplicationIcon(this.packageName));
            // The last app hides the progress and shows the check mark.
            if (this.index == installedApps.size() - 1) {
                progressBinding = repair.binding;
                if (progressBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                progressBinding.progressBar.setVisibility(View.GONE);
                checkBinding = repair.binding;
                if (checkBinding != null) {
                    checkBinding.statusIcon.setImageResource(R.drawable.check_mark);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Lets the checked lookup failure of getApplicationIcon leave run() unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call T is inferred as RuntimeException, so the checked exception passes
        // unwrapped.
        throw (T) thrown;
    }
}
