/*
 * Opens a tool screen from the Tools fragment when a tile is tapped, picking the activity by the
 * index fixed in the constructor. Index 0 opens BatteryInfoActivity tagged "BATTERY_INFO", and any
 * other index opens Saver tagged "COOLER".
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.startup.BaseFragment;

import midalix.phone.cleaner.activity.battery.activity.BatteryInfoActivity;
import midalix.phone.cleaner.activity.fragment.Tools;
import midalix.phone.cleaner.activity.fragment.coolBoost.saver.Saver;

public final class ToolsClickListener implements View.OnClickListener {
    public final int index;
    public final Tools tools;

    public ToolsClickListener(Tools tools, int index) {

        this.index = index;
        this.tools = tools;

    }


    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        BaseFragment baseFragment = this.tools;
        switch (index) {
            case 0: {
                int defaultIndex = Tools.defaultIndex;
                // Throws if the fragment passed to the constructor was null.
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.openActivity(BatteryInfoActivity.class, "BATTERY_INFO");
                return;
            }
            // Every index other than 0, for example 1 or -1, lands here.
            default: {
                int defaultIndex = Tools.defaultIndex;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.openActivity(Saver.class, "COOLER");
                return;
            }
        }
    }
}
