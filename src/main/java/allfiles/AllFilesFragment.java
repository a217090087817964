/*
 * Shows every duplicate group from the last scan in a list and keeps a header and a delete button
 * in step with the files the user has selected. onCreateView binds the views, clears the selection
 * on the first file of each group, wires the list and the delete button, then fills in the
 * summary. RefreshTask rebuilds the selection from the shared groups into the static
 * FileUtils.items and FileUtils.selectedSize, which the delete button later hands to the dialog.
 * The adapter can call refreshSummary through ScanListener to run the same refresh on the UI
 * thread.
 */
package allfiles;

import adapters.DuplicateAdapter;

import ads.AdmobConfig;
import ads.FacebookConfig;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.DuplicateDeleteDialog;
import app.clean.FileUtils;
import app.clean.ScanListener;
import app.startup.BaseFragment;
import app.ui.binding.SummaryBinding;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.duplicate.activity.ActivityDuplicateFileScanner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.duplicate.DuplicateFile;

import app.work.TaskRunner;

import prefs.Prefs;

public final class AllFilesFragment extends BaseFragment implements ScanListener {
    public SummaryBinding binding;
    public AdmobConfig admobConfig;
    public FacebookConfig facebookConfig;
    public static final int DEFAULT_FLAGS = 0;

    /** Collects the selected files and shows their count and size. */
    public final class RefreshTask implements Runnable {
        @Override
        public void run() {
            // The list and total are rebuilt from scratch on every run; without clearing them,
            // each refresh would add the same files again and inflate the count and size.
            FileUtils.items.clear();
            FileUtils.selectedSize = 0L;
            // The groups are static data from the scanner activity; checkNotNull throws if no scan
            // has filled them.
            List groups = ActivityDuplicateFileScanner.duplicateGroups;
            Intrinsics.checkNotNull(groups);
            Iterator iterator = groups.iterator();
            while (iterator.hasNext()) {
                // Only files flagged selected are counted, so with two selected files of 1000 and
                // 2500 bytes, items holds 2 entries and selectedSize ends at 3500.
                for (DuplicateFile duplicateFile : (ArrayList<DuplicateFile>) iterator.next()) {
                    if (duplicateFile.selected) {
                        FileUtils.items.add(duplicateFile);
                        FileUtils.selectedSize += duplicateFile.size;
                    }
                }
            }
            AllFilesFragment allFilesFragment = AllFilesFragment.this;
            StringBuilder labelBuilder = new StringBuilder();
            labelBuilder.append(allFilesFragment.getString(R.string.delete));
            labelBuilder.append(" ( ");
            labelBuilder.append(Formatter.formatFileSize(allFilesFragment.getContext(), FileUtils.selectedSize));
            labelBuilder.append(" )");
            SummaryBinding summaryBinding = allFilesFragment.binding;
            if (summaryBinding == null) {
                // This Kotlin helper always throws, so the view updates below are reached only
                // once onCreateView has assigned binding.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                summaryBinding = null;
            }
            ((MaterialButton) summaryBinding.actionButton).setText(labelBuilder.toString());
            SummaryBinding summaryBinding2 = allFilesFragment.binding;
            if (summaryBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                summaryBinding2 = null;
            }
            ((AppCompatTextView) ((SummaryBinding) summaryBinding2.headerView).listView)
                    .setText(allFilesFragment.getString(R.string.allfile));
            StringBuilder countBuilder = new StringBuilder();
            countBuilder.append(allFilesFragment.getString(R.string.ttldup));
            countBuilder.append(" : ");
            countBuilder.append(FileUtils.items.size());
            SummaryBinding summaryBinding3 = allFilesFragment.binding;
            if (summaryBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                summaryBinding3 = null;
            }
            ((AppCompatTextView) ((SummaryBinding) summaryBinding3.headerView).actionButton).setText(countBuilder.toString());
            String sizeText = new StringBuilder()
                    .append(allFilesFragment.getString(R.string.size)).append(" : ")
                    .append(Formatter.formatFileSize(allFilesFragment.getContext(), FileUtils.selectedSize))
                    .toString();
            SummaryBinding summaryBinding4 = allFilesFragment.binding;
            if (summaryBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                summaryBinding4 = null;
            }
            ((AppCompatTextView) ((SummaryBinding) summaryBinding4.headerView).summaryView).setText(sizeText);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The layout is inflated without a parent; each required child is then looked up in turn,
        // and any that is missing ends in the exception at the bottom.
        View view = getLayoutInflater().inflate(R.layout.activity_fragment_all_files, null, false);
        /* id of the view being looked up, reported when it is missing */
        int missingId = R.id.TextView_delete_click;
        MaterialButton deleteButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.TextView_delete_click);
        if (deleteButton != null) {
            missingId = R.id.idfragment;
            View summaryRoot = ViewBindings.findChildViewById(view, R.id.idfragment);
            if (summaryRoot != null) {
                SummaryBinding headerBinding = SummaryBinding.bind(summaryRoot);
                LinearLayoutCompat rootLayout = (LinearLayoutCompat) view;
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    // Gathers the root layout, delete button, header binding and recycler into one
                    // binding; actionButton is the button and listView is the recycler in the
                    // casts below.
                    SummaryBinding screenBinding = new SummaryBinding(rootLayout, deleteButton, headerBinding, rootLayout, recyclerView);
                    this.binding = screenBinding;
                    LinearLayoutCompat llParentView = screenBinding.getRootLayout();
                    Intrinsics.checkNotNullExpressionValue(llParentView, "binding.root");
                    Context admobContext = requireContext();
                    Intrinsics.checkNotNullExpressionValue(admobContext, "requireContext()");
                    this.admobConfig = new AdmobConfig(admobContext);
                    Context facebookContext = requireContext();
                    Intrinsics.checkNotNullExpressionValue(facebookContext, "requireContext()");
                    this.facebookConfig = new FacebookConfig(facebookContext);
                    List groups = ActivityDuplicateFileScanner.duplicateGroups;
                    Intrinsics.checkNotNull(groups);
                    Iterator it = groups.iterator();
                    while (it.hasNext()) {
                        ArrayList group = (ArrayList) it.next();
                        // Deselects the first file of each group so it stays out of the selection;
                        // an empty group throws IndexOutOfBoundsException, which is caught so the
                        // other groups are still handled.
                        try {
                            ((DuplicateFile) group.get(0)).selected = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Context adapterContext = requireContext();
                    Intrinsics.checkNotNullExpressionValue(adapterContext, "requireContext()");
                    List adapterGroups = ActivityDuplicateFileScanner.duplicateGroups;
                    Intrinsics.checkNotNull(adapterGroups);
                    DuplicateAdapter duplicateAdapter = new DuplicateAdapter(adapterContext, this, adapterGroups, "ALL_SCAN");
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
                    SummaryBinding summaryBinding = this.binding;
                    if (summaryBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        summaryBinding = null;
                    }
                    ((RecyclerView) summaryBinding.listView).setLayoutManager(linearLayoutManager);
                    SummaryBinding summaryBinding2 = this.binding;
                    if (summaryBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        summaryBinding2 = null;
                    }
                    ((MaterialButton) summaryBinding2.actionButton).setOnClickListener(v -> {
                        Prefs.putString("DELETED_ALL_FRAGMENT", getString(R.string.ttldelet) + " : ( " + FileUtils.items.size() + " ) " + getString(R.string.duplicateAll) + " \n\n " + getString(R.string.size) + " : ( " + Formatter.formatFileSize(getContext(), FileUtils.selectedSize) + " )");
                        new DuplicateDeleteDialog(requireContext(), requireActivity()).showDeleteDialog("ALL_SCAN", FileUtils.items);
                    });
                    Looper mainLooper = Looper.getMainLooper();
                    // Posted to the main looper, so the TaskRunner runs only after this method has
                    // returned, whereas the refresh on the next line runs at once.
                    new Handler(mainLooper).post(new TaskRunner(10, this, duplicateAdapter));
                    new RefreshTask().run();
                    return llParentView;
                }
            }
        }
        // Reached only when one of the three lookups returned null; getResourceName turns the
        // remembered id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Callback for code holding this ScanListener; the refresh touches views, so it is sent to the
     * UI thread.
     */
    @Override // app.clean.ScanListener
    public void refreshSummary() {
        // requireActivity throws IllegalStateException once the fragment is detached; the catch
        // prints it and skips the refresh.
        try {
            requireActivity().runOnUiThread(new RefreshTask());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
    }
}
