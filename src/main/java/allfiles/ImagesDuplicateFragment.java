/*
 * Shows duplicate images from the scanner's static duplicateGroups list, with a delete button and
 * a summary panel driven by the files' selected flags. onCreateView binds the views into an
 * ImagesBinding, clears the selected flag on the first file of each group and creates a
 * DuplicateAdapter. It also sets a click listener that records a deletion summary in Prefs and
 * opens DuplicateDeleteDialog with the shared FileUtils.items. It then posts a TaskRunner holding
 * the adapter to the main looper and fills the summary once. ImagesSummaryUpdater recomputes
 * FileUtils.items and selectedSize and rewrites the views, and refreshSummary reruns it on the UI
 * thread.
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

import views.ImagesBinding;

import app.clean.DuplicateDeleteDialog;
import app.clean.FileUtils;
import app.clean.ScanListener;
import app.startup.BaseFragment;
import app.ui.binding.SummaryBinding;
import app.work.TaskRunner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import ads.AdmobConfig;
import ads.FacebookConfig;

import prefs.Prefs;

import adapters.DuplicateAdapter;

import app.duplicate.DuplicateFile;

import kotlin.Unit;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.duplicate.activity.ActivityDuplicateFileScanner;
import midalix.phone.cleaner.activity.finish.DoneActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ImagesDuplicateFragment extends BaseFragment implements ScanListener {
    public static final int MEDIA_TYPE = 0;
    public AdmobConfig admobConfig;
    /**
     * Its recyclerView, actionButton and summaryBinding fields are read through casts to
     * RecyclerView, MaterialButton and SummaryBinding. Each must hold that type or the cast throws
     * ClassCastException. The field stays null until onCreateView assigns it.
     */
    public ImagesBinding binding;
    public FacebookConfig facebookConfig;

    @Override // app.clean.ScanListener
    public final void refreshSummary() {
        // requireActivity throws when the fragment is detached; the catch prints it and skips the
        // refresh. Otherwise the updater runs on the UI thread, where view writes are allowed.
        try {
            requireActivity().runOnUiThread(new ImagesSummaryUpdater());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // Inflated with no parent and attachToRoot false; the root is returned below and attached
        // by the fragment machinery.
        View rootView = getLayoutInflater().inflate(R.layout.activity_fragment_images, null, false);
        // Each lookup first records its ID in missingId, so the exception at the end names
        // whichever view was absent.
        int missingId = R.id.TextView_delete_click;
        MaterialButton deleteButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.TextView_delete_click);
        if (deleteButton != null) {
            missingId = R.id.idfragment;
            View summaryRoot = ViewBindings.findChildViewById(rootView, R.id.idfragment);
            if (summaryRoot != null) {
                SummaryBinding summaryBinding = SummaryBinding.bind(summaryRoot);
                // Requires the layout root to be a LinearLayoutCompat; any other root makes this
                // cast throw ClassCastException.
                LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
                if (recyclerView != null) {
                    this.binding = new ImagesBinding(rootLayout, deleteButton, summaryBinding, rootLayout, recyclerView, 3);
                    Intrinsics.checkExpressionValueIsNotNull(rootLayout, "binding.root");
                    Context admobContext = requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(admobContext, "requireContext()");
                    this.admobConfig = new AdmobConfig(admobContext);
                    Context facebookContext = requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(facebookContext, "requireContext()");
                    this.facebookConfig = new FacebookConfig(facebookContext);
                    // If the scanner never set duplicateGroups, checkNotNull throws
                    // NullPointerException here.
                    List groups = ActivityDuplicateFileScanner.duplicateGroups;
                    Intrinsics.checkNotNull(groups);
                    // Clears selected on the first file of each group, so the totals and the list
                    // handed to the delete dialog leave that file out.
                    Iterator it = groups.iterator();
                    while (it.hasNext()) {
                        ArrayList group = (ArrayList) it.next();
                        // An empty group throws IndexOutOfBoundsException from get(0); the catch
                        // prints it and continues with the next group.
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
                    // Created over the same group list the summary reads, with the IMAGES tag. It
                    // is handed to the posted TaskRunner rather than stored in a field.
                    DuplicateAdapter duplicateAdapter = new DuplicateAdapter(adapterContext, this, adapterGroups, "IMAGES");
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
                    ImagesBinding imagesBinding = this.binding;
                    if (imagesBinding == null) {
                        Intrinsics.throwUninitializedProperty("binding");
                        throw null;
                    }
                    ((RecyclerView) imagesBinding.recyclerView).setLayoutManager(linearLayoutManager);
                    ImagesBinding imagesBinding2 = this.binding;
                    if (imagesBinding2 == null) {
                        Intrinsics.throwUninitializedProperty("binding");
                        throw null;
                    }
                    ((MaterialButton) imagesBinding2.actionButton).setOnClickListener(v -> {
                        // Built at click time from FileUtils.items and selectedSize as
                        // ImagesSummaryUpdater last left them, and stored under DELETED_ALL_IMAGE.
                        // For example, 4 selected files give a text containing " : ( 4 ) ", then a
                        // blank line, then the size string and the formatted total in parentheses.
                        Prefs.putString("DELETED_ALL_IMAGE", getString(R.string.ttldelet) + " : ( " + FileUtils.items.size() + " ) " + getString(R.string.duplicateimages) + " \n\n " + getString(R.string.size) + " : ( " + Formatter.formatFileSize(getContext(), FileUtils.selectedSize) + " )");
                        // The dialog receives the IMAGES tag and the shared FileUtils.items list
                        // that the summary rebuild fills.
                        new DuplicateDeleteDialog(requireContext(), requireActivity()).showDeleteDialog("IMAGES", FileUtils.items);
                    });
                    Looper mainLooper = Looper.getMainLooper();
                    // Posts TaskRunner with 11, this fragment and the adapter. It runs on a later
                    // main-loop turn, after onCreateView has returned and after the synchronous
                    // summary run below.
                    new Handler(mainLooper).post(new TaskRunner(11, this, duplicateAdapter));
                    // Runs synchronously once binding is set, so the button and panel show totals
                    // from the start and the click text has values to read.
                    new ImagesSummaryUpdater().run();
                    return rootLayout;
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName converts missingId into a
        // resource name for the exception message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
    }

    /**
     * Recomputes the selection and rewrites the button label and the three summary text views.
     * Every write reads binding, so it must run after onCreateView has assigned it, and on the UI
     * thread.
     */
    public final class ImagesSummaryUpdater implements Runnable {
        @Override // java.lang.Runnable
        public final void run() {
            // Both statics are shared with the audio and document screens and refilled here, so
            // they are cleared first to avoid counting files twice.
            FileUtils.items.clear();
            FileUtils.selectedSize = 0L;
            List groups = ActivityDuplicateFileScanner.duplicateGroups;
            Intrinsics.checkNotNull(groups);
            Iterator it = groups.iterator();
            while (it.hasNext()) {
                ArrayList<DuplicateFile> group = (ArrayList<DuplicateFile>) it.next();
                // Adds every selected file of every group. Selected sizes of 1,500 and 2,500 bytes
                // give two items and a selectedSize of 4,000.
                for (DuplicateFile duplicateFile : group) {
                    if (duplicateFile.selected) {
                        FileUtils.items.add(duplicateFile);
                        FileUtils.selectedSize = duplicateFile.size + FileUtils.selectedSize;
                    }
                }
            }
            // The label is the delete string, " ( ", the formatted total and " )". A selectedSize
            // of 0 shows that formatted zero.
            StringBuilder labelBuilder = new StringBuilder();
            ImagesDuplicateFragment imagesDuplicateFragment = ImagesDuplicateFragment.this;
            labelBuilder.append(imagesDuplicateFragment.getString(R.string.delete));
            labelBuilder.append(" ( ");
            String totalSize = Formatter.formatFileSize(imagesDuplicateFragment.getContext(), FileUtils.selectedSize);
            labelBuilder.append(totalSize);
            labelBuilder.append(" )");
            String label = labelBuilder.toString();
            ImagesBinding imagesBinding = imagesDuplicateFragment.binding;
            // The nested checks read binding again before each write; any null read throws through
            // throwUninitializedProperty instead of skipping the write.
            if (imagesBinding != null) {
                ((MaterialButton) imagesBinding.actionButton).setText(label);
                ImagesBinding imagesBinding2 = imagesDuplicateFragment.binding;
                if (imagesBinding2 == null) {
                    Intrinsics.throwUninitializedProperty("binding");
                    throw null;
                }
                ((AppCompatTextView) ((SummaryBinding) imagesBinding2.summaryBinding).listView).setText(imagesDuplicateFragment.getString(R.string.image));
                // The count line is the ttldup string, " : " and items.size(), so five selected
                // files end it with " : 5".
                StringBuilder countBuilder = new StringBuilder();
                countBuilder.append(imagesDuplicateFragment.getString(R.string.ttldup));
                countBuilder.append(" : ");
                countBuilder.append(FileUtils.items.size());
                String count = countBuilder.toString();
                ImagesBinding imagesBinding3 = imagesDuplicateFragment.binding;
                if (imagesBinding3 != null) {
                    ((AppCompatTextView) ((SummaryBinding) imagesBinding3.summaryBinding).actionButton).setText(count);
                    // The size line repeats the formatted selectedSize already shown on the
                    // button.
                    StringBuilder sizeBuilder = new StringBuilder();
                    sizeBuilder.append(imagesDuplicateFragment.getString(R.string.size));
                    sizeBuilder.append(" : ");
                    sizeBuilder.append(Formatter.formatFileSize(imagesDuplicateFragment.getContext(), FileUtils.selectedSize));
                    String sizeText = sizeBuilder.toString();
                    ImagesBinding imagesBinding4 = imagesDuplicateFragment.binding;
                    if (imagesBinding4 != null) {
                        ((AppCompatTextView) ((SummaryBinding) imagesBinding4.summaryBinding).summaryView).setText(sizeText);
                    } else {
                        Intrinsics.throwUninitializedProperty("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedProperty("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedProperty("binding");
                throw null;
            }
        }

        public ImagesSummaryUpdater() {
        }
    }

    /**
     * Kotlin Function0 callback that opens DoneActivity with the IMAGES tag through
     * BaseFragment.openActivity. It then finishes the host activity so that screen does not stay
     * behind the done screen, and returns Unit.INSTANCE.
     */
    public static final class ImagesDoneAction extends Lambda implements Function0 {
        public final ImagesDuplicateFragment fragment;

        @Override // functions.Function0
        public final Object invoke() {
            ImagesDuplicateFragment imagesDuplicateFragment = fragment;
            imagesDuplicateFragment.openActivity(DoneActivity.class, "IMAGES");
            FragmentActivity requireActivity = imagesDuplicateFragment.requireActivity();
            requireActivity.finish();
            return Unit.INSTANCE;
        }

        public ImagesDoneAction(ImagesDuplicateFragment imagesDuplicateFragment) {
            // super(0) records an arity of zero in the Lambda base, matching Function0.
            super(0);
            this.fragment = imagesDuplicateFragment;
        }
    }

    /**
     * Runs the same steps as ImagesDoneAction: open DoneActivity tagged IMAGES, finish the host
     * activity and return Unit.
     */
    public static final class ImagesDoneFallback extends Lambda implements Function0 {
        public final ImagesDuplicateFragment fragment;

        @Override // functions.Function0
        public final Object invoke() {
            ImagesDuplicateFragment imagesDuplicateFragment = fragment;
            imagesDuplicateFragment.openActivity(DoneActivity.class, "IMAGES");
            FragmentActivity requireActivity = imagesDuplicateFragment.requireActivity();
            requireActivity.finish();
            return Unit.INSTANCE;
        }

        public ImagesDoneFallback(ImagesDuplicateFragment imagesDuplicateFragment) {
            super(0);
            this.fragment = imagesDuplicateFragment;
        }
    }
}
