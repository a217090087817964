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

/**
 * Lists the duplicate video groups held in ActivityDuplicateFileScanner.duplicateGroups and keeps
 * the delete button and summary card matched to the current selection. duplicateGroups must be
 * non-null whenever this fragment builds its view or refreshes.
 */
public final class DuplicateVideosFragment extends BaseFragment implements ScanListener {
    public FacebookConfig storageHelper;
    public CardItemBinding binding;
    public AdmobConfig fileHelper;
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Called back as a ScanListener. The summary sets view text, so it is pushed onto the UI
     * thread. If the fragment is no longer attached, requireActivity throws IllegalStateException,
     * which is printed and dropped, so a late refresh does nothing.
     */
    @Override
    public final void refreshSummary() {
        try {
            requireActivity().runOnUiThread(new UpdateSummaryTask());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        int i2 = 2;


        // Inflated with no parent and attachToRoot false. The view itself is returned and the
        // fragment manager attaches it.
        View view = getLayoutInflater().inflate(R.layout.activity_fragment_videos, null, false);


        int id = R.id.TextView_delete_click;

        // Each lookup stores its id in id first. If any of the three views is missing, control
        // falls through to the throw at the end, which names that id.
        MaterialButton textView = (MaterialButton) ViewBindings.findChildViewById(view, id);

        if (textView != null) {

            id = R.id.idfragment;

            View summaryView = ViewBindings.findChildViewById(view, id);

            if (summaryView != null) {

                SummaryBinding summaryBinding = SummaryBinding.bind(summaryView);

                // The layout root must be a LinearLayoutCompat. It fills two slots of the binding:
                // the root and its own field.
                LinearLayoutCompat root = (LinearLayoutCompat) view;

                id = R.id.recyclerView;

                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {

                    this.binding = new CardItemBinding(root, textView, summaryBinding, root, recyclerView);

                    // id becomes 2 here, so the switch always takes case 2, which returns or
                    // throws. The id-based error below is reached only from a failed lookup.
                    id = i2;

                    switch (id) {

                        case 2:

                            LinearLayoutCompat linearLayoutCompat = root;

                            Intrinsics.checkNotNullExpressionValue(linearLayoutCompat, "binding.root");
                            Context requireContext = requireContext();

                            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");

                            this.fileHelper = new AdmobConfig(requireContext);
                            Context requireContext1 = requireContext();
                            Intrinsics.checkNotNullExpressionValue(requireContext1, "requireContext()");

                            this.storageHelper = new FacebookConfig(requireContext1);
                            List<ArrayList<DuplicateFile>> list = ActivityDuplicateFileScanner.duplicateGroups;
                            Intrinsics.checkNotNull(list);

                            // Unselect the first file of every group so it is left out of the
                            // delete set and its size. The other copies keep whatever selection
                            // they already had. An empty group throws IndexOutOfBoundsException,
                            // which is caught so the remaining groups are still processed.
                            for (ArrayList list2 : list) {
                                try {
                                    ((DuplicateFile) list2.get(0)).selected = false;
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }

                            }

                            Context requireContext2 = requireContext();
                            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");

                            List<ArrayList<DuplicateFile>> list3 = ActivityDuplicateFileScanner.duplicateGroups;
                            Intrinsics.checkNotNull(list3);

                            DuplicateAdapter duplicateAdapter2 = new DuplicateAdapter(requireContext2, this, list3, "VIDEOS");

                            getContext();
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());

                            CardItemBinding cardItemBinding = this.binding;
                            if (cardItemBinding != null) {

                                ((RecyclerView) cardItemBinding.indicatorView).setLayoutManager(linearLayoutManager);
                                CardItemBinding cardItemBinding2 = this.binding;
                                if (cardItemBinding2 != null) {

                                    cardItemBinding2.cardView.setOnClickListener(v -> {
                                        Prefs.putString2("DELETED_ALL_VIDEO", getString(R.string.ttldelet) + " : ( " + FileUtils.items.size() + " ) " + getString(R.string.duplicatevideos) + " \n\n " + getString(R.string.size) + " : ( " + Formatter.formatFileSize(getContext(), FileUtils.selectedSize) + " )");
                                        new DuplicateDeleteDialog(requireContext(), requireActivity()).showDeleteDialog("VIDEOS", FileUtils.items);
                                    });
                                    Looper mainLooper = Looper.getMainLooper();

                                    // Posting to the main looper defers this work until after
                                    // onCreateView has returned.
                                    new Handler(mainLooper).post(new TaskRunner(12, this, duplicateAdapter2));
                                    // Runs the summary synchronously so the button and card show
                                    // totals on first draw. binding is already assigned above, and
                                    // the task needs it.
                                    new UpdateSummaryTask().run();
                                    return linearLayoutCompat;
                                }
                                // Not reached in practice: binding was assigned earlier in this
                                // method.
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                    }

                }

            }
        }
        // Reached only when one of the required child views was not found.
        String StringConcat;
        String resourceName = view.getResources().getResourceName(id);
        StringConcat = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(StringConcat);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getActivity();
    }

    /**
     * Opens DoneActivity tagged "VIDEOS", then finishes the host activity so back navigation does
     * not return to the duplicate list.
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
     * Same effect as FinishToDoneAction: open DoneActivity tagged "VIDEOS" first, then finish the
     * host activity.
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
            List<ArrayList<DuplicateFile>> list = ActivityDuplicateFileScanner.duplicateGroups;
            Intrinsics.checkNotNull(list);

            // Every file in every group is checked, and only selected ones count.
            for (ArrayList arrayList : list) {

                for (DuplicateFile duplicateFile : (ArrayList<DuplicateFile>) arrayList) {
                    if (duplicateFile.selected) {

                        FileUtils.items.add(duplicateFile);
                        FileUtils.selectedSize = duplicateFile.size + FileUtils.selectedSize;
                    }
                }

            }
            DuplicateVideosFragment duplicateVideosFragment = DuplicateVideosFragment.this;

            // Button text is the delete label followed by the formatted total in parentheses.
            StringBuilder stringBuilder1 = new StringBuilder();
            stringBuilder1.append(duplicateVideosFragment.getString(R.string.delete));
            stringBuilder1.append(" ( ");
            stringBuilder1.append(Formatter.formatFileSize(duplicateVideosFragment.getContext(), FileUtils.selectedSize));
            stringBuilder1.append(" )");
            String stringBuilder12 = stringBuilder1.toString();
            CardItemBinding cardItemBinding = duplicateVideosFragment.binding;
            if (cardItemBinding != null) {
                cardItemBinding.cardView.setText(stringBuilder12);
                CardItemBinding cardItemBinding2 = duplicateVideosFragment.binding;
                if (cardItemBinding2 != null) {

                    ((AppCompatTextView) ((SummaryBinding) cardItemBinding2.textView).listView).setText(duplicateVideosFragment.getString(R.string.video));
                    // The count shown is the number of selected files, not the number of groups.
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append(duplicateVideosFragment.getString(R.string.ttldup));
                    stringBuilder3.append(" : ");
                    stringBuilder3.append(FileUtils.items.size());
                    CardItemBinding cardItemBinding3 = duplicateVideosFragment.binding;
                    if (cardItemBinding3 != null) {

                        // The size line uses the same selectedSize total as the button, so both
                        // agree after every run.
                        ((AppCompatTextView) ((SummaryBinding) cardItemBinding3.textView).actionButton).setText(stringBuilder3.toString());
                        String sizeSummary = new StringBuilder().append(duplicateVideosFragment.getString(R.string.size)).append(" : ").append(Formatter.formatFileSize(duplicateVideosFragment.getContext(), FileUtils.selectedSize)).toString();
                        CardItemBinding cardItemBinding4 = duplicateVideosFragment.binding;
                        if (cardItemBinding4 != null) {
                            ((AppCompatTextView) ((SummaryBinding) cardItemBinding4.textView).summaryView).setText(sizeSummary);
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
