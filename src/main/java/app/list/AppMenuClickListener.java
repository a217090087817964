package app.list;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import runtime.Intrinsics;

import midalix.phone.cleaner.R;

import menu.AppMenuInflater;
import model.AppInfo2;

/**
 * Opens the per-row popup menu, anchored to the clicked view, with item handling bound to this
 * row's app.
 */
public final class AppMenuClickListener implements View.OnClickListener {
   public final AppInfo2 app;
   public final AppListAdapter.AppViewHolder holder;
   public final AppListAdapter owner;
   public final ActivityResultLauncher launcher;

   @Override
   public void onClick(View view) {
      AppListAdapter adapter = this.owner;
      Intrinsics.e(adapter, "this$0");
      AppInfo2 infoApp = this.app;
      Intrinsics.e(infoApp, "$infoApp");
      AppListAdapter.AppViewHolder viewHolder = this.holder;
      Intrinsics.e(viewHolder, "this$1");
      ActivityResultLauncher uninstallApp = this.launcher;
      Intrinsics.e(uninstallApp, "$uninstallApp");
      Context context = adapter.context;
      PopupMenu popupMenu = new PopupMenu(context, view);
      // Stored on the adapter, replacing any earlier popup.
      adapter.popupMenu = popupMenu;
      // Gravity.TOP | Gravity.END
      popupMenu.c.g = 8388661;
      (new AppMenuInflater(context)).inflate(R.menu.app_menu, popupMenu.a);
      PopupMenu current = adapter.popupMenu;
      if (current != null) {
         current.d = new androidx.fragment.app.h_2(adapter, infoApp, viewHolder, uninstallApp);
      }

      if (current != null) {
         MenuPopupHelper helper = current.c;
         boolean shown;
         // A popup that is already showing is left as is. Otherwise it is shown only if an anchor
         // view is set, and a missing anchor throws IllegalStateException.
         if (!helper.b()) {
            View anchor = helper.f;
            shown = false;
            if (anchor != null) {
               helper.d(0, 0, false, false);
               shown = true;
            }
         } else {
            shown = true;
         }

         if (!shown) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
         }
      }

   }

   public AppMenuClickListener(AppListAdapter owner, AppInfo2 app, AppListAdapter.AppViewHolder holder, ActivityResultLauncher launcher) {
      this.owner = owner;
      this.app = app;
      this.holder = holder;
      this.launcher = launcher;
   }
}
