package app.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import runtime.Intrinsics;

import broadcast.BroadcastHub;

public final class UninstallReceiver extends BroadcastReceiver {
   public final ScanAdapter adapter;

   public UninstallReceiver(ScanAdapter adapter) {
      super();
      this.adapter = adapter;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      ScanAdapter scanAdapter = this.adapter;
      Object ctx = scanAdapter.contextRef.get();
      Intrinsics.b(ctx);
      // Unregisters on every broadcast, whatever the result, so each uninstall needs a fresh
      // registration.
      BroadcastHub.getInstance((Context)ctx).unregister(this);
      Intrinsics.b(intent);
      String result = intent.getStringExtra("uninstall");
      boolean inRange = false;
      // Only the extra value "yes" removes a row. Any other value or a missing extra leaves the
      // list unchanged.
      if (Intrinsics.a(result, "yes")) {
         int size = scanAdapter.apps.size();
         int position = scanAdapter.selectedPosition;
         // Guards against a stale position, for example after the list shrank since the uninstall
         // was launched.
         if (0 <= position && position < size) {
            inRange = true;
         }

         // Drop the uninstalled app's row and refresh the rows after it.
         if (inRange) {
            scanAdapter.apps.remove(scanAdapter.selectedPosition);
            scanAdapter.a.f(scanAdapter.selectedPosition, 1);
            scanAdapter.a.d(scanAdapter.selectedPosition, scanAdapter.apps.size(), (Object)null);
         }
      }

   }
}
