/*
 * On a tap, asks the Dashboard fragment given at construction to open the activity picked by the
 * stored index. Index 0 opens ScanActivity tagged "SCAN_ALL", 1 opens the duplicate file scanner
 * tagged "ALL_SCAN", and any other index opens the same scanner tagged "AUDIOS". The tag is the
 * only difference between the last two branches.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.startup.BaseFragment;

import midalix.phone.cleaner.activity.apps.scan.ScanActivity;
import midalix.phone.cleaner.activity.duplicate.activity.ActivityDuplicateFileScanner;
import midalix.phone.cleaner.activity.fragment.Dashboard;

public final class DashboardScanClickListener implements View.OnClickListener {
    public final int index;
    public final Dashboard dashboard;

    public DashboardScanClickListener(Dashboard dashboard, int index) {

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
                // Null check on the fragment; a null one throws here instead of inside
                // openActivity.
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.openActivity(ScanActivity.class, "SCAN_ALL");
                return;
            }
            case 1: {
                int noValue = Dashboard.NO_VALUE;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.openActivity(ActivityDuplicateFileScanner.class, "ALL_SCAN");
                return;
            }
            // Indexes outside 0 and 1, such as 3, fall through here.
            default: {
                int noValue = Dashboard.NO_VALUE;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.openActivity(ActivityDuplicateFileScanner.class, "AUDIOS");
                return;
            }
        }
    }
}
