/*
 * One click listener serves two unrelated buttons, and the action code passed to the constructor
 * picks which one. The four Object fields are cast differently for each action. Action 0
 * uninstalls an app from a ScanAdapter row: it registers the adapter's receiver for the local
 * "uninstall" broadcast, records the row position and launches the system delete intent. Any other
 * action closes a delete dialog and starts a ScanResultNavigator when the file type is one of five
 * known values. It then opens DoneActivity with that type and finishes the host activity.
 */
package app.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.internal.Intrinsics;

import midalix.phone.cleaner.activity.finish.DoneActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import navigation.ScanResultNavigator;
import model.AppEntry;
import app.clean.DuplicateDeleteDialog;

import java.util.ArrayList;

public final class ScanActionClickListener implements View.OnClickListener {
   /**
    * The value 0 selects the uninstall path, and every other value selects the dialog path.
    */
   public final int action;
   /**
    * These fields are typed as Object so one class can carry either set of values: adapter, entry,
    * holder and launcher for action 0, or dialog, DuplicateDeleteDialog, file list and file type
    * otherwise.
    */
   public final Object app;
   public final Object holder;
   public final Object launcher;
   public final Object owner;

   @Override
   public void onClick(View view) {
      Intent doneIntent;
      switch(this.action) {
      case 0:
         ScanAdapter adapter = (ScanAdapter)this.owner;
         AppEntry infoApp = (AppEntry)this.app;
         ScanAdapter.AppViewHolder holder = (ScanAdapter.AppViewHolder)this.holder;
         ActivityResultLauncher uninstallApp = (ActivityResultLauncher)this.launcher;
         Intrinsics.checkNotNullParameter(adapter, "this$0");
         Intrinsics.checkNotNullParameter(infoApp, "$infoApp");
         Intrinsics.checkNotNullParameter(holder, "this$1");
         Intrinsics.checkNotNullParameter(uninstallApp, "$uninstallApp");
         // The context is read from the adapter's weak reference, and checkNotNull throws if that
         // reference has been cleared.
         Context ctx = adapter.contextRef.get();
         Intrinsics.checkNotNull(ctx);
         LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ctx);
         IntentFilter filter = new IntentFilter("uninstall");
         broadcastManager.registerReceiver(adapter.uninstallReceiver, filter);
         Intent intent = new Intent("android.intent.action.DELETE");
         intent.setData(Uri.parse("package:" + infoApp.packageName));
         // The RETURN_RESULT extra makes the system uninstaller report its outcome to the
         // launcher's callback.
         intent.putExtra("android.intent.extra.RETURN_RESULT", true);
         // The position is stored before launch, so the adapter's receiver, which reads
         // selectedPosition, knows which row to remove.
         adapter.selectedPosition = holder.getBindingAdapterPosition();
         uninstallApp.launch(intent);
         adapter.selectedPosition = holder.getBindingAdapterPosition();
         break;
      default:
         DuplicateDeleteDialog duplicateDeleteDialog = (DuplicateDeleteDialog)this.app;
         Dialog dialog = (AlertDialog)this.owner;
         // fileList is not null-checked; when it is null, no branch below matches and only
         // DoneActivity is started.
         ArrayList fileList = (ArrayList)this.holder;
         String fileType = (String)this.launcher;
         Intrinsics.checkNotNullParameter(duplicateDeleteDialog, "this$0");
         Intrinsics.checkNotNullParameter(fileType, "$fileType");
         // The dialog is dismissed first, before any navigation or activity start.
         dialog.dismiss();
         doneIntent = new Intent(duplicateDeleteDialog.context, DoneActivity.class);
         Context startContext = duplicateDeleteDialog.context;
         Activity hostActivity = duplicateDeleteDialog.activity;
         // Each branch copies the matched type into DATA_TYPE. For example, "VIDEOS" with a
         // non-null list puts DATA_TYPE=VIDEOS and starts navigation over that list. An unmatched
         // type leaves DATA_TYPE unset.
         if (fileList != null && Intrinsics.areEqual(fileType, "IMAGES")) {
            doneIntent.putExtra("DATA_TYPE", "IMAGES");
            (new ScanResultNavigator(startContext, hostActivity, fileList)).start();
         } else if (fileList != null && Intrinsics.areEqual(fileType, "VIDEOS")) {
            doneIntent.putExtra("DATA_TYPE", "VIDEOS");
            (new ScanResultNavigator(startContext, hostActivity, fileList)).start();
         } else if (fileList != null && Intrinsics.areEqual(fileType, "AUDIOS")) {
            doneIntent.putExtra("DATA_TYPE", "AUDIOS");
            (new ScanResultNavigator(startContext, hostActivity, fileList)).start();
         } else if (fileList != null && Intrinsics.areEqual(fileType, "DOCUMENTS")) {
            doneIntent.putExtra("DATA_TYPE", "DOCUMENTS");
            (new ScanResultNavigator(startContext, hostActivity, fileList)).start();
         } else if (fileList != null && Intrinsics.areEqual(fileType, "ALL_SCAN")) {
            doneIntent.putExtra("DATA_TYPE", "ALL_SCAN");
            (new ScanResultNavigator(startContext, hostActivity, fileList)).start();
         }

         // DoneActivity is started on every run of this path, after any navigator start, and the
         // host activity is finished last.
         duplicateDeleteDialog.context.startActivity(doneIntent);
         duplicateDeleteDialog.activity.finish();
      }

   }

   /**
    * Arguments come in the order owner, app, holder, launcher, action; callers must pass the
    * values that match the chosen action.
    */
   public ScanActionClickListener(Object owner, Object app, Object holder, Object launcher, int action) {
      this.action = action;
      this.owner = owner;
      this.app = app;
      this.holder = holder;
      this.launcher = launcher;
   }
}
