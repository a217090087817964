/*
 * Single click listener that picks an action from an integer id and casts the stored target to the
 * type that action needs. The actions are: cancel a chooser dialog, play a tap animation, share an
 * APK, open screens from battery notices, silence a battery alarm, confirm deleting picked
 * duplicate audio files, open storage settings, launch a permission-and-pick coroutine, or start a
 * junk-clean task. The cast happens on every click, so the id given to the constructor must match
 * the target's type, or a ClassCastException is thrown.
 */
package ui.actions;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.os.Vibrator;
import android.text.format.Formatter;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.battery.charge.BatteryConnect;
import midalix.phone.cleaner.activity.battery.charge.BatteryFull;
import midalix.phone.cleaner.activity.battery.charge.BatteryLow;
import midalix.phone.cleaner.activity.duplicate.activity.ActivityDuplicateFileScanner;
import midalix.phone.cleaner.activity.empty.activity.Empty;
import midalix.phone.cleaner.activity.fragment.Info;
import midalix.phone.cleaner.activity.fragment.Tools;
import midalix.phone.cleaner.activity.fragment.PermissionAndPickCoroutine;
import midalix.phone.cleaner.activity.junk.ClearJunk;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import app.ui.animation.TapAnimation;
import app.ui.binding.ListPanelBinding;
import apk.ApkInfoFragment;
import chooser.ChooserDialog;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import prefs.Prefs;
import ui.SnackbarHelper;
import tasks.ActionTask;
import allfiles.AudioDuplicateFragment;
import app.clean.DuplicateDeleteDialog;
import app.clean.FileUtils;

public final class ClickHandler implements View.OnClickListener  {
    public final int id;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            // Any id not listed below, 0 included, treats the target as a ChooserDialog and
            // cancels it.
            default:
                Dialog dialog = (ChooserDialog) this.target;
                dialog.cancel();
                return;
            case 1:
                ((TapAnimation) this.target).play();
                return;
            case 2:
                ApkInfoFragment apkInfoFragment = (ApkInfoFragment) this.target;
                // Throws NullPointerException before any work if the handler was built with a null
                // target.
                Intrinsics.checkNotNullParameter(apkInfoFragment, "this$0");
                // Shares the APK at apkPath through the system chooser, typed as an Android
                // package archive, as a content URI of the app's FileProvider that the receiver
                // may read.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("application/vnd.android.package-archive");
                // getUriForFile needs a FileProvider declared with authority package name plus
                // ".provider" whose paths cover apkPath; otherwise it throws
                // IllegalArgumentException.
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(apkInfoFragment.context,
                        apkInfoFragment.context.getPackageName() + ".provider", new File(apkInfoFragment.apkPath)));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Wrapping the intent in a chooser shows the picker on every share instead of
                // going straight to a remembered default app.
                Intent createChooser = Intent.createChooser(intent, "Share Now");
                Context context = apkInfoFragment.context;
                context.startActivity(createChooser);
                return;
            case 3:
                BatteryConnect batteryConnect = (BatteryConnect) this.target;
                Intrinsics.checkNotNullParameter(batteryConnect, "this$0");
                // Asks BatteryConnect to open ClearJunk with "JUNK_FILE"; this screen stays open
                // afterwards.
                batteryConnect.startActivityIfPermitted(ClearJunk.class, "JUNK_FILE");
                return;
            case 4:
                BatteryFull batteryFull = (BatteryFull) this.target;
                Intrinsics.checkNotNullParameter(batteryFull, "this$0");
                batteryFull.startActivityIfPermitted(Empty.class, "EMPTY_FOLDER");
                // Finishes whether or not the start was permitted, so this screen always leaves
                // after the click.
                batteryFull.finish();
                return;
            case 5:
                BatteryLow batteryLow = (BatteryLow) this.target;
                Intrinsics.checkNotNullParameter(batteryLow, "this$0");
                Ringtone ringtone = batteryLow.ringtone;
                // An unset ringtone throws; a ringtone that is set but not playing makes the click
                // do nothing.
                if (ringtone != null) {
                    if (ringtone.isPlaying()) {
                        Ringtone ringtone2 = batteryLow.ringtone;
                        if (ringtone2 != null) {
                            // The sound is stopped before the vibration, so an unset vibrator
                            // throws only after the ringtone has already stopped.
                            ringtone2.stop();
                            Vibrator vibrator = batteryLow.vibrator;
                            if (vibrator != null) {
                                vibrator.cancel();
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("vibrator");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("ringtone");
                            throw null;
                        }
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ringtone");
                throw null;
            case 6:
                AudioDuplicateFragment audioDuplicateFragment = (AudioDuplicateFragment) this.target;
                Intrinsics.checkNotNullParameter(audioDuplicateFragment, "this$0");
                Object duplicateGroups = ActivityDuplicateFileScanner.duplicateGroups;
                // Throws if the scanner's static groups were never set; an empty group collection
                // makes the click do nothing.
                Intrinsics.checkNotNull(duplicateGroups);
                if (!((Collection) duplicateGroups).isEmpty()) {
                    ArrayList items = FileUtils.items;
                    // With no files picked in FileUtils.items, shows the least_one_audio string in
                    // a snackbar anchored to the binding's footer layout instead of opening the
                    // dialog.
                    if (items.size() <= 0) {
                        Context applicationContext = audioDuplicateFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "requireContext()");
                        ListPanelBinding listPanelBinding = audioDuplicateFragment.binding;
                        if (listPanelBinding != null) {
                            LinearLayoutCompat linearLayoutCompat = listPanelBinding.footerLayout;
                            Intrinsics.checkNotNullExpressionValue(linearLayoutCompat, "binding.idviewall");
                            SnackbarHelper.show(applicationContext, audioDuplicateFragment.requireContext().getResources().getString(R.string.least_one_audio), linearLayoutCompat);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        // Produces for example "<ttldelet> : ( 3 ) <duplicatesaudio> \n\n <size> :
                        // ( 2.4 MB )". FileUtils.selectedSize is formatted as a byte count.
                        Object[] parts = {audioDuplicateFragment.getString(R.string.ttldelet), " : ( ", Integer.valueOf(items.size()), " ) " + audioDuplicateFragment.getString(R.string.duplicatesaudio) + " \n\n " + audioDuplicateFragment.getString(R.string.size) + " : ( " + Formatter.formatFileSize(audioDuplicateFragment.getContext(), FileUtils.selectedSize) + " )"};
                        StringBuilder builder = new StringBuilder();
                        // parts always holds exactly four entries, so this loop joins them all.
                        for (int i = 0; i < 4; i++) {
                            builder.append(parts[i]);
                        }
                        String message = builder.toString();
                        // The summary is stored under DELETED_ALL_AUDIO before the dialog opens.
                        Prefs.putString("DELETED_ALL_AUDIO", message);
                        Context applicationContext2 = audioDuplicateFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext2, "requireContext()");
                        FragmentActivity requireActivity = audioDuplicateFragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        // Passes the shared FileUtils.items list itself, not a copy, along with
                        // the "AUDIOS" tag.
                        new DuplicateDeleteDialog(applicationContext2, requireActivity).showDeleteDialog("AUDIOS", items);
                        return;
                    }
                }
                return;
            case 7:
                Info info = (Info) this.target;
                Intrinsics.checkNotNullParameter(info, "this$0");
                try {
                    // Any exception, such as ActivityNotFoundException when no screen handles this
                    // settings action, is printed and the click ends.
                    info.startActivity(new Intent("android.settings.INTERNAL_STORAGE_SETTINGS"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 8:
                Tools tools = (Tools) this.target;
                Intrinsics.checkNotNullParameter(tools, "this$0");
                // Runs in the Tools fragment's scope with the default context and start mode, so
                // cancelling that scope also cancels this coroutine.
                BuildersKt.launch(tools.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PermissionAndPickCoroutine(tools, null));
                return;
            case 9:
                ClearJunk clearJunk = (ClearJunk) this.target;
                Intrinsics.checkNotNullParameter(clearJunk, "this$0");
                // Disabled before the task starts so repeated taps don't start a second thread;
                // nothing in this handler enables it again.
                clearJunk.getBinding().actionButton.setEnabled(false);
                ActionTask task = new ActionTask(clearJunk, 23);
                // ActionTask runs on a new plain thread, off the main thread, so any view changes
                // it makes have to be posted back to the main thread.
                new Thread(task).start();
                return;
        }
    }

    public ClickHandler(Object target, int id) {
        this.id = id;
        this.target = target;
    }

}
