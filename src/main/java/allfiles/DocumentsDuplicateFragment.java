/*
 * Shows duplicate documents from the scanner's static duplicateGroups list, and keeps a delete
 * button and a summary panel matched to the current selection. onCreateView binds the views,
 * clears the selected flag on the first file of each group and wires the button. It also posts a
 * main-looper task that either attaches a DuplicateAdapter or, when no groups were found, shows an
 * ad and hides the list. DocumentsSummaryUpdater rebuilds the shared FileUtils.items and
 * selectedSize from the flags and writes the totals. It runs once during view creation and again
 * through refreshSummary. The two done lambdas are the ad callbacks that open DoneActivity tagged
 * DOCUMENTS and finish the host activity.
 */
package allfiles;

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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import prefs.Prefs;

import app.clean.FileUtils;
import app.clean.ScanListener;
import app.startup.BaseFragment;
import app.ui.binding.ListPanelBinding;
import app.ui.binding.SummaryBinding;
import ui.listener.ClickDispatcher;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import ads.AdmobConfig;
import ads.FacebookConfig;

import adapters.DuplicateAdapter;

import app.duplicate.DuplicateFile;

import kotlin.Unit;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.duplicate.activity.ActivityDuplicateFileScanner;
import midalix.phone.cleaner.activity.finish.DoneActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DocumentsDuplicateFragment extends BaseFragment implements ScanListener {
    public static final int MEDIA_TYPE = 0;
    /**
     * Set only in onCreateView after all three child views are found. Every later read checks it
     * and throws through throwUninitializedProperty if it is still null.
     */
    public ListPanelBinding binding;
    /**
     * Both ad configs are created in onCreateView before the posted task runs. That task reads
     * them and picks one according to Prefs.isLimitAdmob().
     */
    public AdmobConfig admobConfig;
    public FacebookConfig facebookConfig;

    @Override // app.clean.ScanListener
    public final void refreshSummary() {
        // If the fragment is detached, requireActivity throws IllegalStateException; the catch
        // prints it and the refresh is skipped. Otherwise the updater runs on the UI thread,
        // immediately if already there, because it writes to views.
        try {
            requireActivity().runOnUiThread(new DocumentsSummaryUpdater());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // Inflated without a parent and with attachToRoot false; the fragment machinery attaches
        // the returned root to its container.
        View rootView = getLayoutInflater().inflate(R.layout.activity_fragment_documents, null, false);
        // missingId always holds the ID of the lookup in progress, so a null result ends at the
        // exception below naming that exact view.
        int missingId = R.id.TextView_delete_click;
        MaterialButton deleteButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.TextView_delete_click);
        if (deleteButton != null) {
            missingId = R.id.idfragment;
            View summaryRoot = ViewBindings.findChildViewById(rootView, R.id.idfragment);
            if (summaryRoot != null) {
                SummaryBinding summaryBinding = SummaryBinding.bind(summaryRoot);
                // The layout root must be a LinearLayoutCompat, or this cast throws
                // ClassCastException.
                LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
                if (recyclerView != null) {
                    this.binding = new ListPanelBinding(rootLayout, deleteButton, summaryBinding, rootLayout, recyclerView, 0);
                    Intrinsics.checkExpressionValueIsNotNull(rootLayout, "binding.root");
                    Context admobContext = requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(admobContext, "requireContext()");
                    this.admobConfig = new AdmobConfig(admobContext);
                    Context facebookContext = requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(facebookContext, "requireContext()");
                    this.facebookConfig = new FacebookConfig(facebookContext);
                    // checkNotNull turns a duplicateGroups list the scanner never set into an
                    // immediate NullPointerException.
                    List groups = ActivityDuplicateFileScanner.duplicateGroups;
                    Intrinsics.checkNotNull(groups);
                    // Deselects only the first file of each group, so the totals built from the
                    // selected flags leave that file out.
                    Iterator it = groups.iterator();
                    while (it.hasNext()) {
                        ArrayList group = (ArrayList) it.next();
                        // get(0) on an empty group throws IndexOutOfBoundsException. It is printed
                        // and skipped, so one empty group does not stop the loop.
                        try {
                            ((DuplicateFile) group.get(0)).selected = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ListPanelBinding listPanelBinding = this.binding;
                    if (listPanelBinding == null) {
                        Intrinsics.throwUninitializedProperty("binding");
                        throw null;
                    }
                    // The button listener is set before any adapter exists. The adapter is
                    // attached only later by the posted task, and never when there are no groups.
                    listPanelBinding.actionButton.setOnClickListener(new ui.listener.ClickDispatcher(this, 2));
                    Context adapterContext = requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(adapterContext, "requireContext()");
                    List adapterGroups = ActivityDuplicateFileScanner.duplicateGroups;
                    Intrinsics.checkNotNull(adapterGroups);
                    // Kept local; only the posted lambda below uses it, capturing it to hand to
                    // the RecyclerView.
                    DuplicateAdapter duplicateAdapter = new DuplicateAdapter(adapterContext, this, adapterGroups, "DOCUMENTS");
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
                    ListPanelBinding listPanelBinding2 = this.binding;
                    if (listPanelBinding2 == null) {
                        Intrinsics.throwUninitializedProperty("binding");
                        throw null;
                    }
                    listPanelBinding2.recyclerView.setLayoutManager(linearLayoutManager);
                    Looper mainLooper = Looper.getMainLooper();
                    // The post defers this check to a later main-loop turn, after onCreateView has
                    // returned and after the synchronous summary run below. By then binding and
                    // both ad configs are assigned, which the lambda reads through this fragment.
                    new Handler(mainLooper).post(() -> {
                        // An empty result shows the ad, then the done screen, and hides the list.
                        if (ActivityDuplicateFileScanner.duplicateGroups.isEmpty()) {
                            // With Prefs.isLimitAdmob() false, admobConfig shows the ad with
                            // DocumentsDoneAction as its callback; otherwise facebookConfig shows
                            // it with DocumentsDoneFallback. Both callbacks run the same steps.
                            if (!Prefs.isLimitAdmob()) {
                                admobConfig.showAd(new DocumentsDoneAction(this));
                            } else {
                                facebookConfig.showAd(new DocumentsDoneFallback(this));
                            }
                            ((LinearLayoutCompat) binding.summaryBinding.headerView).setVisibility(View.GONE);
                            // These views are hidden right after showAd is called, without waiting
                            // for the callback to run.
                            binding.recyclerView.setVisibility(View.GONE);
                            binding.actionButton.setVisibility(View.GONE);
                        } else {
                            // Only a non-empty result gets the adapter. The layout manager was
                            // already set above in both cases.
                            binding.recyclerView.setAdapter(duplicateAdapter);
                        }
                    });
                    // Runs synchronously once binding exists, so the panel and button show totals
                    // before the posted task runs. Placing it before the binding assignment would
                    // throw on its first view write.
                    new DocumentsSummaryUpdater().run();
                    return rootLayout;
                }
            }
        }
        // Reached only when a required child view is missing; the resource name of missingId makes
        // the message point at that view.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
    }

    /**
     * Recomputes the selection from the flags and writes the button label, title, count and size.
     * It reads binding on every write, so it must run after onCreateView and on the UI thread.
     */
    public final class DocumentsSummaryUpdater implements Runnable {
        @Override // java.lang.Runnable
        public final void run() {
            // items and selectedSize are static and also filled by the image and audio screens, so
            // both are reset before recounting. Leftover entries would otherwise be counted again.
            FileUtils.items.clear();
            FileUtils.selectedSize = 0L;
            List groups = ActivityDuplicateFileScanner.duplicateGroups;
            Intrinsics.checkNotNull(groups);
            Iterator it = groups.iterator();
            while (it.hasNext()) {
                ArrayList<DuplicateFile> group = (ArrayList<DuplicateFile>) it.next();
                // Walks every file of every group, the first one included; the first file drops
                // out only because onCreateView cleared its flag.
                for (DuplicateFile duplicateFile : group) {
                    if (duplicateFile.selected) {
                        FileUtils.items.add(duplicateFile);
                        // selectedSize holds bytes. Selected sizes of 300,000 and 700,000 give
                        // 1,000,000, shown by formatFileSize as about 1 MB.
                        FileUtils.selectedSize = duplicateFile.size + FileUtils.selectedSize;
                    }
                }
            }
            // The label is the delete string, " ( ", the formatted total and " )". With nothing
            // selected, selectedSize stays 0 and the label shows that formatted zero.
            StringBuilder labelBuilder = new StringBuilder();
            DocumentsDuplicateFragment documentsDuplicateFragment = DocumentsDuplicateFragment.this;
            labelBuilder.append(documentsDuplicateFragment.getString(R.string.delete));
            labelBuilder.append(" ( ");
            String totalSize = Formatter.formatFileSize(documentsDuplicateFragment.getContext(), FileUtils.selectedSize);
            labelBuilder.append(totalSize);
            labelBuilder.append(" )");
            String label = labelBuilder.toString();
            ListPanelBinding listPanelBinding = documentsDuplicateFragment.binding;
            if (listPanelBinding == null) {
                Intrinsics.throwUninitializedProperty("binding");
                throw null;
            }
            // The button and the panel's size line both show the same formatted selectedSize.
            listPanelBinding.actionButton.setText(label);
            ListPanelBinding listPanelBinding2 = documentsDuplicateFragment.binding;
            if (listPanelBinding2 == null) {
                Intrinsics.throwUninitializedProperty("binding");
                throw null;
            }
            ((AppCompatTextView) listPanelBinding2.summaryBinding.listView).setText(documentsDuplicateFragment.getString(R.string.document));
            // The count line is the ttldup string, " : " and the number of selected files; two
            // selected files give a line ending " : 2".
            StringBuilder countBuilder = new StringBuilder();
            countBuilder.append(documentsDuplicateFragment.getString(R.string.ttldup));
            countBuilder.append(" : ");
            countBuilder.append(FileUtils.items.size());
            String count = countBuilder.toString();
            ListPanelBinding listPanelBinding3 = documentsDuplicateFragment.binding;
            if (listPanelBinding3 != null) {
                ((AppCompatTextView) listPanelBinding3.summaryBinding.actionButton).setText(count);
                // The size line is rebuilt from the same selectedSize used in the button label, so
                // the two always agree after a run.
                StringBuilder sizeBuilder = new StringBuilder();
                sizeBuilder.append(documentsDuplicateFragment.getString(R.string.size));
                sizeBuilder.append(" : ");
                sizeBuilder.append(Formatter.formatFileSize(documentsDuplicateFragment.getContext(), FileUtils.selectedSize));
                String sizeText = sizeBuilder.toString();
                ListPanelBinding listPanelBinding4 = documentsDuplicateFragment.binding;
                if (listPanelBinding4 != null) {
                    ((AppCompatTextView) listPanelBinding4.summaryBinding.summaryView).setText(sizeText);
                } else {
                    Intrinsics.throwUninitializedProperty("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedProperty("binding");
                throw null;
            }
        }

        public DocumentsSummaryUpdater() {
        }
    }

    /**
     * Ad callback used when Prefs.isLimitAdmob() is false. It opens DoneActivity with the
     * DOCUMENTS tag through BaseFragment.openActivity, finishes the host activity so it does not
     * stay behind the done screen, and returns Unit.INSTANCE.
     */
    public static final class DocumentsDoneAction extends Lambda implements Function0 {
        public final DocumentsDuplicateFragment fragment;

        @Override // functions.Function0
        public final Object invoke() {
            DocumentsDuplicateFragment documentsDuplicateFragment = fragment;
            documentsDuplicateFragment.openActivity(DoneActivity.class, "DOCUMENTS");
            FragmentActivity requireActivity = documentsDuplicateFragment.requireActivity();
            requireActivity.finish();
            return Unit.INSTANCE;
        }

        public DocumentsDoneAction(DocumentsDuplicateFragment documentsDuplicateFragment) {
            // super(0) sets the Lambda base's arity to zero parameters, as Function0 requires.
            super(0);
            this.fragment = documentsDuplicateFragment;
        }
    }

    /**
     * Ad callback used when Prefs.isLimitAdmob() is true. It performs the same steps as
     * DocumentsDoneAction: open DoneActivity tagged DOCUMENTS, then finish the host activity.
     */
    public static final class DocumentsDoneFallback extends Lambda implements Function0 {
        public final DocumentsDuplicateFragment fragment;

        @Override // functions.Function0
        public final Object invoke() {
            DocumentsDuplicateFragment documentsDuplicateFragment = fragment;
            documentsDuplicateFragment.openActivity(DoneActivity.class, "DOCUMENTS");
            FragmentActivity requireActivity = documentsDuplicateFragment.requireActivity();
            requireActivity.finish();
            return Unit.INSTANCE;
        }

        public DocumentsDoneFallback(DocumentsDuplicateFragment documentsDuplicateFragment) {
            super(0);
            this.fragment = documentsDuplicateFragment;
        }
    }
}
