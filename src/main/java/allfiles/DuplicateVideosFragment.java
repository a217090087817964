/*
 * Shows the duplicate video groups found by ActivityDuplicateFileScanner in a RecyclerView and
 * keeps a delete button and summary panel in step with the current selection. onCreateView binds
 * the views, clears the selected flag on the first file of each non-empty group, attaches a
 * DuplicateAdapter tagged "VIDEOS", and fills the summary once. UpdateSummaryTask rebuilds the
 * shared FileUtils.items list and the FileUtils.selectedSize total from the static
 * duplicateGroups. refreshSummary, the ScanListener callback, re-runs that task on the UI thread.
 * Tapping the delete button saves a text recap in Prefs and hands FileUtils.items to
 * DuplicateDeleteDialog, so the dialog acts on whatever the last summary run collected.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.startup.BaseFragment;

import app.ui.binding.CardItemBinding;
import app.ui.binding.SummaryBinding;

import app.clean.DuplicateDeleteDialog;
import app.clean.FileUtils;
import app.clean.ScanListener;

import app.work.TaskRunner;

import androidx.viewbinding.ViewBindings;

import prefs.Prefs;

import ads.AdmobConfig;
import ads.FacebookConfig;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.duplicate.activity.ActivityDuplicateFileScanner;
import midalix.phone.cleaner.activity.finish.DoneActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import adapters.DuplicateAdapter;

import app.duplicate.DuplicateFile;

public final class DuplicateVideosFragment extends BaseFragment implements ScanListener {
    public FacebookConfig facebookConfig;
    /**
     * Null until onCreateView finishes building it; UpdateSummaryTask throws an
     * uninitialized-property exception if it runs before then.
     */
    public CardItemBinding binding;
    public AdmobConfig admobConfig;
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void refreshSummary() {
        try {
            requireActivity().runOnUiThread(new UpdateSummaryTask());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Inflates through the fragment's own inflater with no parent, so the passed inflater is
        // only null-checked and the container is ignored; the root must be a LinearLayoutCompat,
        // since it is cast below.
        View view = getLayoutInflater().inflate(R.layout.activity_fragment_videos, null, false);

        int missingId = R.id.TextView_delete_click;

        // Each lookup stores its id in missingId first. If any of the three views is missing, control
        // falls through to the throw at the end, which names that id.
        MaterialButton deleteButton = (MaterialButton) ViewBindings.findChildViewById(view, missingId);

        if (deleteButton != null) {

            missingId = R.id.idfragment;

            View summaryRoot = ViewBindings.findChildViewById(view, missingId);

            if (summaryRoot != null) {

                SummaryBinding summaryBinding = SummaryBinding.bind(summaryRoot);

                LinearLayoutCompat rootLayout = (LinearLayoutCompat) view;

                missingId = R.id.recyclerView;

                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, missingId);
                if (recyclerView != null) {

                    // rootLayout fills two slots; further down, cardView serves as the delete
                    // button and indicatorView is cast to the list.
                    this.binding = new CardItemBinding(rootLayout, deleteButton, summaryBinding, rootLayout, recyclerView);

                    Intrinsics.checkNotNullExpressionValue(rootLayout, "binding.root");
                    Context admobContext = requireContext();

                    Intrinsics.checkNotNullExpressionValue(admobContext, "requireContext()");

                    this.admobConfig = new AdmobConfig(admobContext);
                    Context facebookContext = requireContext();
                    Intrinsics.checkNotNullExpressionValue(facebookContext, "requireContext()");

                    this.facebookConfig = new FacebookConfig(facebookContext);
                    // duplicateGroups is static scanner output; checkNotNull throws
                    // NullPointerException if this screen is built before it is set.
                    List<ArrayList<DuplicateFile>> groups = ActivityDuplicateFileScanner.duplicateGroups;
                    Intrinsics.checkNotNull(groups);

                    // Clears the selected flag on the first file of each group, so that file is
                    // left out of FileUtils.items until it is chosen; an empty group makes get(0)
                    // throw, which is caught and logged so the loop moves on.
                    for (ArrayList group : groups) {
                        try {
                            ((DuplicateFile) group.get(0)).selected = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    Context adapterContext = requireContext();
                    Intrinsics.checkNotNullExpressionValue(adapterContext, "requireContext()");

                    List<ArrayList<DuplicateFile>> adapterGroups = ActivityDuplicateFileScanner.duplicateGroups;
                    Intrinsics.checkNotNull(adapterGroups);

                    // The adapter gets the same list object that UpdateSummaryTask scans, not a
                    // copy made here.
                    DuplicateAdapter duplicateAdapter = new DuplicateAdapter(adapterContext, this, adapterGroups, "VIDEOS");

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());

                    CardItemBinding cardItemBinding = this.binding;
                    if (cardItemBinding != null) {

                        ((RecyclerView) cardItemBinding.indicatorView).setLayoutManager(linearLayoutManager);
                        CardItemBinding cardItemBinding2 = this.binding;
                        if (cardItemBinding2 != null) {

                            // Saves a recap under DELETED_ALL_VIDEO built from the current
                            // FileUtils.items count and selectedSize, e.g. three items totalling
                            // 1000 bytes read as "( 3 )" plus the formatted size. It then opens
                            // the delete dialog on that same list; both depend on
                            // UpdateSummaryTask having run since the last selection change.
                            cardItemBinding2.cardView.setOnClickListener(v -> {
                                Prefs.putString("DELETED_ALL_VIDEO", getString(R.string.ttldelet) + " : ( " + FileUtils.items.size() + " ) " + getString(R.string.duplicatevideos) + " \n\n " + getString(R.string.size) + " : ( " + Formatter.formatFileSize(getContext(), FileUtils.selectedSize) + " )");
                                new DuplicateDeleteDialog(requireContext(), requireActivity()).showDeleteDialog("VIDEOS", FileUtils.items);
                            });
                            Looper mainLooper = Looper.getMainLooper();

                            // Posted rather than run, so TaskRunner runs on a later main-loop pass
                            // after this view has been returned.
                            new Handler(mainLooper).post(new TaskRunner(12, this, duplicateAdapter));
                            // Runs inline because onCreateView is already on the UI thread and
                            // binding is now set, so the button and summary show the totals as
                            // soon as the view appears.
                            new UpdateSummaryTask().run();
                            return rootLayout;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;

                }

            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * No-argument Kotlin callback. It opens DoneActivity with the "VIDEOS" tag through the base
     * fragment's openActivity, then finishes the host activity, and returns Unit as Function0
     * requires.
     */
    public static final class FinishToDoneAction extends Lambda implements Function0 {
        public final DuplicateVideosFragment fragment;

        public FinishToDoneAction(DuplicateVideosFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            DuplicateVideosFragment duplicateVideosFragment = this.fragment;
            duplicateVideosFragment.openActivity(DoneActivity.class, "VIDEOS");
            duplicateVideosFragment.requireActivity().finish();
            return Unit.INSTANCE;
        }

    }

    /**
     * Takes the same steps as FinishToDoneAction: it opens DoneActivity tagged "VIDEOS", then
     * finishes the host activity.
     */
    public static final class FinishToDoneCallback extends Lambda implements Function0 {
        public final DuplicateVideosFragment fragment;

        public FinishToDoneCallback(DuplicateVideosFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            DuplicateVideosFragment duplicateVideosFragment = this.fragment;
            duplicateVideosFragment.openActivity(DoneActivity.class, "VIDEOS");
            duplicateVideosFragment.requireActivity().finish();
            return Unit.INSTANCE;
        }

    }

    /**
     * Rebuilds the shared FileUtils.items and FileUtils.selectedSize from scratch. Both are cleared
     * first so repeated runs never double-count. selectedSize is the byte total of the selected
     * files; e.g. selected files of 700 and 300 bytes give two items and selectedSize 1000. Must run
     * on the UI thread because it sets view text.
     */
    public final class UpdateSummaryTask implements Runnable {
        @Override
        public final void run() {
            FileUtils.items.clear();
            FileUtils.selectedSize = 0L;
            List<ArrayList<DuplicateFile>> groups = ActivityDuplicateFileScanner.duplicateGroups;
            Intrinsics.checkNotNull(groups);

            // Groups are scanned in list order and files within each group in order, so items
            // follows list order, not the order in which files were selected.
            for (ArrayList group : groups) {

                for (DuplicateFile duplicateFile : (ArrayList<DuplicateFile>) group) {
                    if (duplicateFile.selected) {

                        FileUtils.items.add(duplicateFile);
                        FileUtils.selectedSize = duplicateFile.size + FileUtils.selectedSize;
                    }
                }

            }
            DuplicateVideosFragment duplicateVideosFragment = DuplicateVideosFragment.this;

            // The button label is the delete string followed by the formatted total in
            // parentheses; Formatter.formatFileSize chooses the unit and uses the context's
            // locale.
            StringBuilder labelBuilder = new StringBuilder();
            labelBuilder.append(duplicateVideosFragment.getString(R.string.delete));
            labelBuilder.append(" ( ");
            labelBuilder.append(Formatter.formatFileSize(duplicateVideosFragment.getContext(), FileUtils.selectedSize));
            labelBuilder.append(" )");
            String label = labelBuilder.toString();
            // Each binding access re-checks for null and throws the same uninitialized-property
            // exception, as happens when this runs before onCreateView has set binding.
            CardItemBinding cardItemBinding = duplicateVideosFragment.binding;
            if (cardItemBinding != null) {
                cardItemBinding.cardView.setText(label);
                CardItemBinding cardItemBinding2 = duplicateVideosFragment.binding;
                if (cardItemBinding2 != null) {

                    ((AppCompatTextView) ((SummaryBinding) cardItemBinding2.textView).listView).setText(duplicateVideosFragment.getString(R.string.video));
                    // The count line shows how many selected files were collected across all
                    // groups, not the number of groups.
                    StringBuilder countBuilder = new StringBuilder();
                    countBuilder.append(duplicateVideosFragment.getString(R.string.ttldup));
                    countBuilder.append(" : ");
                    countBuilder.append(FileUtils.items.size());
                    CardItemBinding cardItemBinding3 = duplicateVideosFragment.binding;
                    if (cardItemBinding3 != null) {

                        // The size line uses the same selectedSize total as the button, so both
                        // agree after every run.
                        ((AppCompatTextView) ((SummaryBinding) cardItemBinding3.textView).actionButton).setText(countBuilder.toString());
                        String sizeText = new StringBuilder().append(duplicateVideosFragment.getString(R.string.size)).append(" : ").append(Formatter.formatFileSize(duplicateVideosFragment.getContext(), FileUtils.selectedSize)).toString();
                        CardItemBinding cardItemBinding4 = duplicateVideosFragment.binding;
                        if (cardItemBinding4 != null) {
                            ((AppCompatTextView) ((SummaryBinding) cardItemBinding4.textView).summaryView).setText(sizeText);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }

    }

}
