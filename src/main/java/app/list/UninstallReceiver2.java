package app.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import j1.LocalBroadcastManager;

/**
 * One-shot receiver: it handles a single "uninstall" broadcast, then unregisters itself.
 */
public final class UninstallReceiver2 extends BroadcastReceiver {

    public final AppListAdapter adapter;

    public UninstallReceiver2(AppListAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppListAdapter adapter = this.adapter;
        Context context2 = adapter.contextRef.get();
        gd.Intrinsics.checkNotNull(context2);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context2);
        // Unregistering comes first, so a broadcast without "yes" still ends this registration.
        broadcastManager.unregisterReceiver(this);
        gd.Intrinsics.checkNotNull(intent);
        if (gd.Intrinsics.areEqual(intent.getStringExtra("uninstall"), "yes")) {
            // A position outside the list is ignored. With 5 items and position 2, the list drops
            // to 4 and a gets (2, 1), then (2, 4).
            if (adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.items.size()) {
                adapter.items.remove(adapter.selectedPosition);
                adapter.a.f(adapter.selectedPosition, 1);
                adapter.a.d(adapter.selectedPosition, adapter.items.size(), null);
            }
        }
    }


}
