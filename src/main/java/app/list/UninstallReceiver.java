/*
 * Receives the local "uninstall" broadcast for a ScanAdapter and removes the row of the
 * uninstalled app. It unregisters itself as soon as a broadcast arrives. It then deletes the entry
 * and notifies the RecyclerView only when the "uninstall" extra is "yes" and the adapter's
 * selectedPosition lies inside the apps list.
 */
package app.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;

public final class UninstallReceiver extends BroadcastReceiver {
   public final ScanAdapter adapter;

   public UninstallReceiver(ScanAdapter adapter) {
      super();
      this.adapter = adapter;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      ScanAdapter scanAdapter = this.adapter;
      Context ctx = scanAdapter.contextRef.get();
      Intrinsics.checkNotNull(ctx);
      // Unregistering first makes each registration one-shot, whatever the result turns out to be.
      LocalBroadcastManager.getInstance(ctx).unregisterReceiver(this);
      Intrinsics.checkNotNull(intent);
      String result = intent.getStringExtra("uninstall");
      boolean inRange = false;
      // Any other extra value, including a missing one, leaves the list untouched.
      if (Intrinsics.areEqual(result, "yes")) {
         int size = scanAdapter.apps.size();
         int position = scanAdapter.selectedPosition;
         // This guards against a stale or -1 position; for example, position 3 with three apps is
         // skipped.
         if (0 <= position && position < size) {
            inRange = true;
         }

         // Drop the uninstalled app's row and refresh the rows after it.
         if (inRange) {
            scanAdapter.apps.remove(scanAdapter.selectedPosition);
            scanAdapter.notifyItemRangeRemoved(scanAdapter.selectedPosition, 1);
            scanAdapter.notifyItemRangeChanged(scanAdapter.selectedPosition, scanAdapter.apps.size(), null);
         }
      }

   }
}
