/*
 * Handles an "uninstall" local broadcast for an AppListAdapter. It unregisters itself first, so
 * each registration handles at most one broadcast. When the extra "uninstall" equals "yes", it
 * removes the adapter's selected row and notifies the list.
 */
package app.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;

public final class AppListUninstallReceiver extends BroadcastReceiver {

    public final AppListAdapter adapter;

    public AppListUninstallReceiver(AppListAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppListAdapter adapter = this.adapter;
        Context adapterContext = adapter.contextRef.get();
        // Throws if the adapter's context has been cleared.
        Intrinsics.checkNotNull(adapterContext);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(adapterContext);
        broadcastManager.unregisterReceiver(this);
        Intrinsics.checkNotNull(intent);
        if (Intrinsics.areEqual(intent.getStringExtra("uninstall"), "yes")) {
            // Guards the index: with 5 items, a selectedPosition of 5 or -1 removes nothing.
            if (adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.items.size()) {
                adapter.items.remove(adapter.selectedPosition);
                adapter.notifyItemRangeRemoved(adapter.selectedPosition, 1);
                // Rows from the removed position on are rebound, since each of them shifted up by
                // one.
                adapter.notifyItemRangeChanged(adapter.selectedPosition, adapter.items.size(), null);
            }
        }
    }


}
