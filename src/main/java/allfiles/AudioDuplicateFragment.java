/*
 * Shows the audio category of duplicate files from the scanner's static duplicateGroups list, and
 * keeps a delete button and a summary panel in step with which files are selected. onCreateView
 * binds the views and clears the selected flag on the first file of each group. It then builds a
 * DuplicateAdapter over the same groups, wires the button, posts a task to the main looper and
 * fills the summary once. AudioSummaryUpdater recomputes the shared FileUtils.items and
 * FileUtils.selectedSize from the selected flags and writes them into the views. refreshSummary,
 * the ScanListener callback, reruns it on the UI thread. The two done lambdas open DoneActivity
 * tagged AUDIOS and then finish the host activity.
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

import tasks.ActionTask;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.clean.FileUtils;
import app.clean.ScanListener;
import app.startup.BaseFragment;
import app.ui.binding.ListPanelBinding;
import app.ui.binding.SummaryBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import ads.AdmobConfig;
import ads.FacebookConfig;

import ui.actions.ClickHandler;

import adapters.DuplicateAdapter;

import app.duplicate.DuplicateFile;

import kotlin.Unit;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.duplicate.activity.ActivityDuplicateFileScanner;
import midalix.phone.cleaner.activity.finish.DoneActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AudioDuplicateFragment extends BaseFragment implements ScanListener {
    public static final int MEDIA_TYPE = 0;
    /**
     * Assigned only in onCreateView, and only once all three child views are found. Until then
     * every read of it below goes through throwUninitializedProperty and throws rather than
     * yielding null.
     */
    public ListPanelBinding binding;
    public AdmobConfig admobConfig;
    /**
     * Built over ActivityDuplicateFileScanner.duplicateGroups, the same list object that
     * AudioSummaryUpdater walks to count the selection.
     */
    public DuplicateAdapter adapter;
    public FacebookConfig facebookConfig;

    @Override // app.clean.ScanListener
    public final void refreshSummary() {
        // requireActivity throws IllegalStateException when the fragment is not attached, and the
        // catch only prints it, so a callback arriving after detach is dropped instead of
        // crashing. runOnUiThread runs the updater at once when already on the UI thread and
        // queues it otherwise, since the updater writes to views.
        try {
            requireActivity().runOnUiThread(new AudioSummaryUpdater());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // Inflated with no parent and attachToRoot false; the returned root is attached to the
        // container by the fragment machinery, not here.
        View rootView = getLayoutInflater().inflate(R.layout.fragment_audio, null, false);
        // missingId is moved forward before each lookup, so a null result makes the exception at
        // the end name that view. For example, a found delete button but no idfragment view
        // reports idfragment.
        int missingId = R.id.TextView_delete_click;
        MaterialButton deleteButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.TextView_delete_click);
        if (deleteButton != null) {
            missingId = R.id.idfragment;
            View summaryRoot = ViewBindings.findChildViewById(rootView, R.id.idfragment);
            if (summaryRoot != null) {
                SummaryBinding summaryBinding = SummaryBinding.bind(summaryRoot);
                // The cast requires the layout's root to be a LinearLayoutCompat; any other root
                // type throws ClassCastException here.
                LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
                if (recyclerView != null) {
                    this.binding = new ListPanelBinding(rootLayout, deleteButton, summaryBinding, rootLayout, recyclerView, 1);
                    Intrinsics.checkExpressionValueIsNotNull(rootLayout, "binding.root");
                    Context admobContext = requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(admobContext, "requireContext()");
                    this.admobConfig = new AdmobConfig(admobContext);
                    Context facebookContext = requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(facebookContext, "requireContext()");
                    this.facebookConfig = new FacebookConfig(facebookContext);
                    // checkNotNull throws NullPointerException if the scanner has not filled
                    // duplicateGroups before this screen is created.
                    List groups = ActivityDuplicateFileScanner.duplicateGroups;
                    Intrinsics.checkNotNull(groups);
                    // Clears selected on the first file of each group, so those files stay out of
                    // the totals AudioSummaryUpdater builds from the flags. Every other file keeps
                    // whatever flag it already had.
                    Iterator it = groups.iterator();
                    while (it.hasNext()) {
                        ArrayList group = (ArrayList) it.next();
                        // An empty group makes get(0) throw IndexOutOfBoundsException; the catch
                        // prints it and the loop moves on to the next group.
                        try {
                            ((DuplicateFile) group.get(0)).selected = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Context adapterContext = requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(adapterContext, "requireContext()");
                    List adapterGroups = ActivityDuplicateFileScanner.duplicateGroups;
                    Intrinsics.checkNotNull(adapterGroups);
                    // The adapter receives this fragment, the same group list the summary reads,
                    // and the AUDIOS category tag.
                    this.adapter = new DuplicateAdapter(adapterContext, this, adapterGroups, "AUDIOS");
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
                    ListPanelBinding listPanelBinding = this.binding;
                    if (listPanelBinding == null) {
                        Intrinsics.throwUninitializedProperty("binding");
                        throw null;
                    }
                    listPanelBinding.recyclerView.setLayoutManager(linearLayoutManager);
                    ListPanelBinding listPanelBinding2 = this.binding;
                    if (listPanelBinding2 == null) {
                        Intrinsics.throwUninitializedProperty("binding");
                        throw null;
                    }
                    ui.actions.ClickHandler clickHandler = new ui.actions.ClickHandler(this, 6);
                    listPanelBinding2.actionButton.setOnClickListener(clickHandler);
                    Looper mainLooper = Looper.getMainLooper();
                    // Posting to the main looper defers ActionTask to a later turn of the message
                    // loop, after onCreateView has returned its view and the synchronous summary
                    // run below has finished.
                    new Handler(mainLooper).post(new ActionTask(this, 18));
                    // Runs synchronously and after binding is set, so the button and panel show
                    // totals from the first frame. Moving it above the binding assignment would
                    // make its first view write throw.
                    new AudioSummaryUpdater().run();
                    return rootLayout;
                }
            }
        }
        // Reached only when one of the three lookups returned null; getResourceName turns the
        // recorded missingId into a readable resource name for the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the selection totals from scratch, then writes them into the delete button and
     * three summary text views. Each write reads binding first, so this must run after
     * onCreateView has set it, and on the UI thread.
     */
    public final class AudioSummaryUpdater implements Runnable {
        @Override // java.lang.Runnable
        public final void run() {
            // FileUtils.items and selectedSize are static and shared, so they are reset first.
            // Without the reset, a second refresh would count each selected file twice.
            FileUtils.items.clear();
            FileUtils.selectedSize = 0L;
            List groups = ActivityDuplicateFileScanner.duplicateGroups;
            Intrinsics.checkNotNull(groups);
            Iterator it = groups.iterator();
            while (it.hasNext()) {
                // Counts every selected file in every group. For example, selected files of 2,000
                // and 3,000 bytes in two groups give two items and a selectedSize of 5,000.
                ArrayList<DuplicateFile> group = (ArrayList<DuplicateFile>) it.next();
                for (DuplicateFile duplicateFile : group) {
                    if (duplicateFile.selected) {
                        FileUtils.items.add(duplicateFile);
                        FileUtils.selectedSize = duplicateFile.size + FileUtils.selectedSize;
                    }
                }
            }
            // The button label is the delete string, then "(", a space, the formatted total and "
            // )". With nothing selected, selectedSize is 0 and the label shows that formatted
            // zero.
            StringBuilder labelBuilder = new StringBuilder();
            AudioDuplicateFragment audioDuplicateFragment = AudioDuplicateFragment.this;
            labelBuilder.append(audioDuplicateFragment.getString(R.string.delete));
            labelBuilder.append("(");
            String totalSize = Formatter.formatFileSize(audioDuplicateFragment.getContext(), FileUtils.selectedSize);
            labelBuilder.append(" ");
            labelBuilder.append(totalSize);
            labelBuilder.append(" )");
            String label = labelBuilder.toString();
            ListPanelBinding listPanelBinding = audioDuplicateFragment.binding;
            if (listPanelBinding == null) {
                Intrinsics.throwUninitializedProperty("binding");
                throw null;
            }
            // The same formatted total appears both on the button and, further down, in the
            // panel's size line.
            listPanelBinding.actionButton.setText(label);
            ListPanelBinding listPanelBinding2 = audioDuplicateFragment.binding;
            if (listPanelBinding2 == null) {
                Intrinsics.throwUninitializedProperty("binding");
                throw null;
            }
            ((AppCompatTextView) listPanelBinding2.summaryBinding.listView).setText(audioDuplicateFragment.getString(R.string.audio));
            // The count line is the ttldup string, " : " and the number of selected files, so
            // three selected files end it with " : 3".
            StringBuilder countBuilder = new StringBuilder();
            countBuilder.append(audioDuplicateFragment.getString(R.string.ttldup));
            countBuilder.append(" : ");
            countBuilder.append(FileUtils.items.size());
            String count = countBuilder.toString();
            ListPanelBinding listPanelBinding3 = audioDuplicateFragment.binding;
            if (listPanelBinding3 != null) {
                ((AppCompatTextView) listPanelBinding3.summaryBinding.actionButton).setText(count);
                StringBuilder sizeBuilder = new StringBuilder();
                sizeBuilder.append(audioDuplicateFragment.getString(R.string.size));
                sizeBuilder.append(" : ");
                sizeBuilder.append(Formatter.formatFileSize(audioDuplicateFragment.getContext(), FileUtils.selectedSize));
                String sizeText = sizeBuilder.toString();
                ListPanelBinding listPanelBinding4 = audioDuplicateFragment.binding;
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

        public AudioSummaryUpdater() {
        }
    }

    /**
     * Kotlin Function0 callback that opens DoneActivity with the AUDIOS tag through
     * BaseFragment.openActivity. It then finishes the host activity so that screen is closed
     * rather than left behind the done screen, and returns Unit.INSTANCE as a Function0 result.
     */
    public static final class AudioDoneAction extends Lambda implements Function0 {
        public final AudioDuplicateFragment fragment;

        @Override // functions.Function0
        public final Object invoke() {
            AudioDuplicateFragment audioDuplicateFragment = fragment;
            audioDuplicateFragment.openActivity(DoneActivity.class, "AUDIOS");
            FragmentActivity requireActivity = audioDuplicateFragment.requireActivity();
            requireActivity.finish();
            return Unit.INSTANCE;
        }

        public AudioDoneAction(AudioDuplicateFragment audioDuplicateFragment) {
            // super(0) gives the Lambda base an arity of zero, matching Function0.
            super(0);
            this.fragment = audioDuplicateFragment;
        }
    }

    /**
     * Performs exactly the same steps as AudioDoneAction: open DoneActivity tagged AUDIOS, finish
     * the host activity and return Unit.
     */
    public static final class AudioDoneFallback extends Lambda implements Function0 {
        public final AudioDuplicateFragment fragment;

        @Override // functions.Function0
        public final Object invoke() {
            AudioDuplicateFragment audioDuplicateFragment = fragment;
            audioDuplicateFragment.openActivity(DoneActivity.class, "AUDIOS");
            FragmentActivity requireActivity = audioDuplicateFragment.requireActivity();
            requireActivity.finish();
            return Unit.INSTANCE;
        }

        public AudioDoneFallback(AudioDuplicateFragment audioDuplicateFragment) {
            super(0);
            this.fragment = audioDuplicateFragment;
        }
    }
}
