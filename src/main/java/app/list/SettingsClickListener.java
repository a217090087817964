/*
 * A click listener with two unrelated paths, chosen by the action code. Action 0 opens the AppInfo
 * screen for a scan row. It copies the entry's name, package, target SDK, size, uid, install and
 * update times, version, prediction, score, permissions, data directory and file path into intent
 * extras. Any other action handles the sound-effects switch on the battery screen. That path
 * either requests permission to write system settings or stores the switch state through
 * FeedbackSettingsViewModel.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.SwitchCompat;

import kotlin.jvm.internal.Intrinsics;

import midalix.phone.cleaner.activity.apps.details.AppInfo;
import midalix.phone.cleaner.activity.battery.activity.BatteryInfoActivity;

import feedback.FeedbackSettingsViewModel;
import model.AppEntry;
import binding.ViewBindingHolder;
import holders.ResultHandler;

import java.util.ArrayList;

public final class SettingsClickListener implements View.OnClickListener {
   /**
    * The value 0 selects the app details path, and any other value selects the battery
    * sound-effects path.
    */
   public final int action;
   /**
    * Typed as Object and cast per action: data is an AppEntry or an ActivityResultLauncher, and
    * owner is a ScanAdapter or a BatteryInfoActivity.
    */
   public final Object data;
   public final Object owner;

   @Override
   public void onClick(View view) {
      switch(this.action) {
      case 0:
         ScanAdapter adapter = (ScanAdapter)this.owner;
         AppEntry infoApp = (AppEntry)this.data;
         Intrinsics.checkNotNullParameter(adapter, "this$0");
         Intrinsics.checkNotNullParameter(infoApp, "$infoApp");
         Intent intent = new Intent(adapter.contextRef.get(), AppInfo.class);
         intent.putExtra("appNameApp", infoApp.appName);
         intent.putExtra("packageNameApp", infoApp.packageName);
         intent.putExtra("targetSDK", infoApp.targetSdk);
         intent.putExtra("sizeApp", infoApp.size);
         intent.putExtra("uidApp", infoApp.uid);
         intent.putExtra("firstInstallApp", infoApp.firstInstallTime);
         intent.putExtra("updateDateApp", infoApp.updateTime);
         intent.putExtra("versionApp", infoApp.version);
         intent.putExtra("predictionApp", infoApp.prediction);
         intent.putExtra("predictionScoreApp", infoApp.predictionScore);
         // The cast throws ClassCastException if permissions holds some List type other than
         // ArrayList.
         intent.putStringArrayListExtra("permissionListApp", (ArrayList)infoApp.permissions);
         intent.putExtra("dataDirectory", infoApp.dataDirectory);
         intent.putExtra("filePathApp", infoApp.filePath);
         Context ctx = adapter.contextRef.get();
         Intrinsics.checkNotNull(ctx);
         ctx.startActivity(intent);
         break;
      default:
         BatteryInfoActivity activity = (BatteryInfoActivity)this.owner;
         ActivityResultLauncher activityLauncher = (ActivityResultLauncher)this.data;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         Intrinsics.checkNotNullParameter(activityLauncher, "$activityLauncher");
         // Without write-settings permission the switch is reverted and the permission screen opened.
         if (Build.VERSION.SDK_INT >= 23 && (Build.VERSION.SDK_INT >= 23 ? (Settings.System.canWrite(activity) ^ true) : false)) {
            ResultHandler binding = activity.binding;
            if (binding != null) {
               SwitchCompat toggle = (SwitchCompat)((ViewBindingHolder)binding.status).soundEffects;
               toggle.setChecked(toggle.isChecked() ^ true);
               activity.selectedIndex = 2;
               String packageName = activity.getPackageName();
               Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
               // The package: URI opens the write-settings permission page for this app directly
               // rather than the general list.
               Intent settingsIntent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
               settingsIntent.setData(Uri.parse("package:" + packageName));
               activityLauncher.launch(settingsIntent);
            } else {
               // throwUninitializedPropertyAccessException throws every time, so the throw null
               // after it is never reached.
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
         } else {
            // This branch is reached on API levels below 23, or when settings can already be
            // written. viewModel must be initialized here even though only a static setter is
            // called afterwards.
            if (activity.viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            ResultHandler binding = activity.binding;
            if (binding != null) {
               // The switch's checked state already includes the user's tap, because a compound
               // button toggles itself before its click listener runs.
               FeedbackSettingsViewModel.setSoundEffects(((SwitchCompat)((ViewBindingHolder)binding.status).soundEffects).isChecked());
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
         }
      }

   }

   public SettingsClickListener(int action, Object owner, Object data) {
      this.action = action;
      this.owner = owner;
      this.data = data;
   }
}
