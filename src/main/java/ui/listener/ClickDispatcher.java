/*
 * Routes clicks from many screens through one View.OnClickListener. clickType chooses a branch,
 * and target is cast to the class that branch needs, so a mismatched pair fails with a
 * ClassCastException on click. The branches open screens, stop the BatteryFull ringtone and
 * vibration, start duplicate deletion and open store pages. The last two drive a file chooser
 * whose selection lives in the static SelectionRegistry.selected map, which both the chooser and
 * its checkboxes use.
 */
package ui.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Vibrator;
import android.text.format.Formatter;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.ListPanelBinding;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.battery.charge.BatteryConnect;
import midalix.phone.cleaner.activity.battery.charge.BatteryFull;
import midalix.phone.cleaner.activity.duplicate.activity.ActivityDuplicateFileScanner;
import midalix.phone.cleaner.activity.empty.activity.Empty;
import midalix.phone.cleaner.activity.empty.config.ConfigEmpty;
import midalix.phone.cleaner.activity.finish.DoneActivity;
import midalix.phone.cleaner.activity.fragment.Info;
import midalix.phone.cleaner.activity.fragment.Me;
import midalix.phone.cleaner.activity.fragment.Tools;
import midalix.phone.cleaner.activity.fragment.hardware.root.RootCheck;
import midalix.phone.cleaner.activity.suspended.NewApp;
import midalix.phone.cleaner.utils.filepicker.widget.MaterialCheckbox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;


import allfiles.DocumentsDuplicateFragment;

import app.clean.DuplicateDeleteDialog;

import app.clean.FileUtils;

import prefs.Prefs;

import ui.SnackbarHelper;

import adapters.SelectableItemAdapter;

import selection.SelectableItem;

import selection.SelectionRegistry;

import chooser.ChooserDialog;

import checkable.OnCheckedChangedListener;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * The owner of the click; the type it must have depends on clickType.
     */
    public final Object target;
    /**
     * Values 0 to 8 pick a fixed branch, and any other value treats target as a MaterialCheckbox.
     */
    public final int clickType;

    public ClickDispatcher(Object target, int clickType) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0:
                BatteryConnect batteryConnect = (BatteryConnect) target;
                // These Kotlin null checks throw at once if target is null; the name passed in
                // only appears in the exception message.
                Intrinsics.checkNotNullParameter(batteryConnect, "this$0");
                batteryConnect.startActivityIfPermitted(Empty.class, "EMPTY_FOLDER");
                return;
            case 1:
                BatteryFull batteryFull = (BatteryFull) target;
                Intrinsics.checkNotNullParameter(batteryFull, "this$0");
                Ringtone current = batteryFull.ringtone;
                if (current == null) {
                    // This call throws, so the throw after it never runs.
                    Intrinsics.throwUninitializedPropertyAccessException("ringtone");
                    throw null;
                }
                // When the ringtone is not playing the click does nothing, and the vibrator is
                // left untouched as well.
                if (!current.isPlaying()) return;
                Ringtone ringtone = batteryFull.ringtone;
                if (ringtone == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ringtone");
                    throw null;
                }
                ringtone.stop();
                // The vibrator is cancelled only after the ringtone has stopped, so an
                // uninitialized vibrator throws after the ringtone is already silent.
                Vibrator vibrator = batteryFull.vibrator;
                if (vibrator != null) {
                    vibrator.cancel();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vibrator");
                    throw null;
                }
            case 2:
                DocumentsDuplicateFragment documentsFragment = (DocumentsDuplicateFragment) target;
                Intrinsics.checkNotNullParameter(documentsFragment, "this$0");
                // The documents to delete come from the static FileUtils.items list, not from the
                // fragment itself.
                ArrayList items = FileUtils.items;
                // With nothing selected, a snackbar with the least_one_documents string is shown
                // on the footer layout and no dialog opens.
                if (items.isEmpty()) {
                    Context requireContext = documentsFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    ListPanelBinding listPanelBinding = documentsFragment.binding;
                    if (listPanelBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    LinearLayoutCompat idviewall = listPanelBinding.footerLayout;
                    Intrinsics.checkNotNullExpressionValue(idviewall, "binding.idviewall");
                    String string = documentsFragment.requireContext().getResources().getString(R.string.least_one_documents);
                    SnackbarHelper.show(requireContext, string, idviewall);
                    return;
                }
                // A summary with the item count and FileUtils.selectedSize, formatted as a file
                // size, is saved under DELETED_ALL_DOCUMENT before the dialog opens.
                Prefs.putString("DELETED_ALL_DOCUMENT", documentsFragment.getString(R.string.ttldelet) + " : ( " + items.size() + " ) " + documentsFragment.getString(R.string.duplicatedocumet) + " \n\n " + documentsFragment.getString(R.string.size) + " : ( " + Formatter.formatFileSize(documentsFragment.getContext(), FileUtils.selectedSize) + " )");
                Context dialogContext = documentsFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(dialogContext, "requireContext()");
                FragmentActivity requireActivity = documentsFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // The static list object itself is passed to the dialog.
                new DuplicateDeleteDialog(dialogContext, requireActivity).showDeleteDialog("DOCUMENTS", items);
                return;
            case 3:
                DoneActivity doneActivity = (DoneActivity) target;
                Intrinsics.checkNotNullParameter(doneActivity, "this$0");
                doneActivity.startActivityIfPermitted(ActivityDuplicateFileScanner.class, "ALL_SCAN");
                return;
            case 4:
                Info info = (Info) target;
                Intrinsics.checkNotNullParameter(info, "this$0");
                // Any exception, including a missing settings screen, is only logged, so the click
                // then has no visible effect.
                try {
                    info.startActivity(new Intent("android.settings.APP_MEMORY_USAGE"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 5:
                Me me = (Me) target;
                Intrinsics.checkNotNullParameter(me, "this$0");
                me.openActivity(ConfigEmpty.class, "EMPTY_FOLDER");
                return;
            case 6:
                Tools toolsFragment = (Tools) target;
                Intrinsics.checkNotNullParameter(toolsFragment, "this$0");
                toolsFragment.openActivity(RootCheck.class, "ROOT_CHECK");
                return;
            case 7:
                NewApp newApp = (NewApp) target;
                Intrinsics.checkNotNullParameter(newApp, "this$0");
                try {
                    // The package name comes from the configPackageName extra of the activity's
                    // intent; a null extra puts the literal text null into the URI.
                    newApp.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + newApp.getIntent().getStringExtra("configPackageName"))));
                    return;
                } catch (ActivityNotFoundException unused) {
                    newApp.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + newApp.getIntent().getStringExtra("configPackageName"))));
                    return;
                }
            case 8:
                ChooserDialog dialog = (ChooserDialog) target;
                // The chooser's result is every key of the shared selection map, copied into an
                // array in key-set iteration order; an empty map gives an empty array.
                Set<String> keys = SelectionRegistry.selected.keySet();
                String[] paths = new String[keys.size()];
                Iterator<String> it = keys.iterator();
                int index = 0;
                while (it.hasNext()) {
                    paths[index] = it.next();
                    index++;
                }
                ChooserDialog.SelectionListener callback = dialog.callback;
                // Without a registered callback the selection is dropped, but the dialog still
                // closes.
                if (callback != null) {
                    callback.onSelectedFilePaths(paths);
                }
                dialog.dismiss();
                return;
            default:
                MaterialCheckbox materialCheckbox = (MaterialCheckbox) target;
                // The checkbox is toggled first, so checked below holds the new state.
                materialCheckbox.setChecked(!materialCheckbox.checked);
                OnCheckedChangedListener checkedListener = materialCheckbox.listener;
                boolean checked = materialCheckbox.checked;
                // The checkbox listener supplies the row's adapter and item.
                SelectableItemAdapter adapter = checkedListener.adapter;
                SelectableItem item = checkedListener.item;
                // Keys are item paths, so unchecking removes only that path, and removing a path
                // that is absent changes nothing.
                if (checked) {
                    // A fresh map keeps only the most recently checked item.
                    SelectionRegistry.selected = new HashMap<>();
                    SelectionRegistry.selected.put(item.path, item);
                } else {
                    SelectionRegistry.selected.remove(item.path);
                }
                ChooserDialog chooser = adapter.dialog;
                String label = chooser.positiveLabel;
                // The default label is loaded once and cached in positiveLabel for later clicks.
                if (label == null) {
                    label = chooser.context.getResources().getString(R.string.choose_button_label);
                }
                chooser.positiveLabel = label;
                // The button shows the selection count: with label X and one selection the text is
                // "X (1) ", and with none the button is disabled and shows the bare label.
                int size = SelectionRegistry.selected.size();
                if (size == 0) {
                    chooser.selectButton.setEnabled(false);
                    chooser.selectButton.setText(chooser.positiveLabel);
                } else {
                    chooser.selectButton.setEnabled(true);
                    chooser.selectButton.setText(chooser.positiveLabel + " (" + size + ") ");
                }
                // Rebinds all rows after the selection has changed.
                chooser.adapter.notifyDataSetChanged();
        }
    }
}
