/*
 * Launches an activity from the Dashboard fragment when a tile is tapped, choosing it by the index
 * given at construction. Index 0 opens ClearJunk tagged "JUNK_FILE", and any other value opens the
 * duplicate file scanner tagged "IMAGES".
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.startup.BaseFragment;

import midalix.phone.cleaner.activity.duplicate.activity.ActivityDuplicateFileScanner;
import midalix.phone.cleaner.activity.fragment.Dashboard;
import midalix.phone.cleaner.activity.junk.ClearJunk;

public final class DashboardJunkClickListener implements View.OnClickListener {
    public final int index;
    public final Dashboard dashboard;

    public DashboardJunkClickListener(Dashboard dashboard, int index) {

        this.index = index;
        this.dashboard = dashboard;

    }


    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        BaseFragment baseFragment = this.dashboard;
        switch (index) {
            case 0: {
                int noValue = Dashboard.NO_VALUE;
                // Fails fast with an exception if the stored fragment is null.
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.openActivity(ClearJunk.class, "JUNK_FILE");
                return;
            }
            // Only index 0 has its own case, so 1, 2 or -1 all open the scanner.
            default: {
                int noValue = Dashboard.NO_VALUE;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.openActivity(ActivityDuplicateFileScanner.class, "IMAGES");
                return;
            }
        }
    }
}
