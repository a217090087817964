/*
 * Shows a popup menu for one row of the app list and carries out the chosen action. A click builds
 * a PopupMenu anchored to the tapped view, stores it on the owning adapter, inflates the app menu
 * into it, and attaches one item listener. Before the uninstall action it registers the adapter's
 * uninstall receiver for the local "uninstall" broadcast and records the row's adapter position.
 * It then launches the system delete intent through the launcher it was given.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;

import midalix.phone.cleaner.R;

import model.AppEntry;

/**
 * Holds the four values captured when the listener is built for one bound row: the adapter, the
 * entry, the holder and the uninstall launcher.
 */
public final class AppMenuClickListener implements View.OnClickListener {
   public final AppEntry app;
   public final AppListAdapter.AppViewHolder holder;
   public final AppListAdapter owner;
   public final ActivityResultLauncher launcher;

   @Override
   public void onClick(View view) {
      AppListAdapter adapter = this.owner;
      // Each check throws at once if its captured value is null, before any menu is built.
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      AppEntry infoApp = this.app;
      Intrinsics.checkNotNullParameter(infoApp, "$infoApp");
      AppListAdapter.AppViewHolder viewHolder = this.holder;
      Intrinsics.checkNotNullParameter(viewHolder, "this$1");
      ActivityResultLauncher uninstallApp = this.launcher;
      Intrinsics.checkNotNullParameter(uninstallApp, "$uninstallApp");
      Context context = adapter.context;
      PopupMenu popupMenu = new PopupMenu(context, view);
      // The new menu replaces whatever menu reference the adapter held from an earlier click, and
      // it is read back through current.
      adapter.popupMenu = popupMenu;
      // Top and end gravity aligns the menu with the top end edge of the anchor view.
      popupMenu.setGravity(Gravity.TOP | Gravity.END);
      (new SupportMenuInflater(context)).inflate(R.menu.app_menu, popupMenu.getMenu());
      PopupMenu current = adapter.popupMenu;
      if (current != null) {
         // Open starts the app, App settings opens the system page of the app, and Uninstall
         // starts the system uninstaller; AppListUninstallReceiver then drops the row at selectedPosition.
         current.setOnMenuItemClickListener(item -> {
            // The same package: URI serves both the delete intent and the app-details settings
            // intent.
            Uri uri = Uri.parse("package:" + infoApp.packageName);
            if (item.getItemId() == R.id.menu_uninstall) {
               // The receiver is registered before launch, so it is already listening for a
               // broadcast sent once the uninstaller returns.
               LocalBroadcastManager.getInstance(context).registerReceiver(adapter.uninstallReceiver, new IntentFilter("uninstall"));
               // getBindingAdapterPosition gives the row's current position, or
               // RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
               adapter.selectedPosition = viewHolder.getBindingAdapterPosition();
               // EXTRA_RETURN_RESULT asks the system uninstaller to report success or failure back
               // to the launcher's result callback.
               uninstallApp.launch(new Intent(Intent.ACTION_DELETE, uri).putExtra(Intent.EXTRA_RETURN_RESULT, true));
            } else if (item.getItemId() == R.id.menu_settings) {
               context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
            } else {
               // Any item other than uninstall or settings lands here; getLaunchIntentForPackage
               // returns null for a package with no launcher activity, and then nothing starts.
               Intent launch = context.getPackageManager().getLaunchIntentForPackage(infoApp.packageName);
               if (launch != null) {
                  context.startActivity(launch);
               }
            }
            // Returning true marks the menu click as handled.
            return true;
         });
      }

      if (current != null) {
         current.show();
      }
   }

   public AppMenuClickListener(AppListAdapter owner, AppEntry app, AppListAdapter.AppViewHolder holder, ActivityResultLauncher launcher) {
      this.owner = owner;
      this.app = app;
      this.holder = holder;
      this.launcher = launcher;
   }
}
