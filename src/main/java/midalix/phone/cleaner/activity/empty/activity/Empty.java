/*
 * Shows a scan screen whose layout is inflated on first use and checked view by view before any of
 * it is used. The binding function stops at the first required view that is missing and throws a
 * NullPointerException that names its ID. On success it wraps the root, fileListView and a nested
 * CardItemBinding for the header. onCreate resolves that binding through setContentView, sets up
 * the action bar and ad config objects, starts EmptyScanTask on a new thread and makes back finish
 * the activity. addFileView and createTextView share the activity's lock, and addFileView passes
 * the new row to the UI thread through runOnUiThread.
 */
package midalix.phone.cleaner.activity.empty.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import ads.AdmobConfig;
import ads.FacebookConfig;

import app.ui.binding.CardItemBinding;
import app.ui.binding.CardLayoutBinding;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import midalix.phone.cleaner.R;

import java.io.File;

import empty.EmptyScanTask;

import app.startup.BaseActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Screen that shows the empty-item scan. The layout is built by the function passed to LazyKt.lazy, and
 * the scan adds file rows to fileListView as it goes.
 */
public final class Empty extends BaseActivity
{
    /**
     * Assigned in onCreate, so it stays null until onCreate runs.
     */
    public AdmobConfig admobConfig;

    public FacebookConfig facebookConfig;

    /**
     * Assigned 0 in the static block and not at the declaration, so it is not a compile-time
     * constant and reads of it go through the field.
     */
    public static final int NO_FLAG;
    /**
     * LazyKt.lazy with a bare function uses the synchronized mode, so the layout is inflated at
     * most once even if several threads ask at the same time. If the function throws, nothing is
     * cached and the next access runs it again.
     */
    public final Lazy binding;

    static {
        NO_FLAG = 0;
    }

    public Empty() {
        // Only the function is stored here. getLayoutInflater is first reached on the first
        // getValue call, which onCreate makes once the activity is attached.
        binding = LazyKt.lazy(new Function0() {

            @Override
            public final Object invoke() {
                // Inflated with no parent and not attached. The root must be a LinearLayoutCompat,
                // because the success path casts it to one.
                View rootView = getLayoutInflater().inflate(R.layout.activity_empty, null, false);
                // Each lookup writes its ID into viewId before its result is tested, so viewId
                // always holds the ID of the last view searched for. After a failed check, that is
                // the ID of the missing view, which the error message then uses.
                int viewId;
                // This is one of the few lookups whose result is kept. Most checks below only
                // prove that a view exists and then drop it.
                LinearLayoutCompat fileListView = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, (viewId = R.id.fileListView));
                if (
                        fileListView != null) {

                    if (
                            ((RelativeLayout) ViewBindings.findChildViewById(rootView, (viewId = R.id.idagrress)))
                                    != null) {

                        if (
                                ((ImageFilterView) ViewBindings.findChildViewById(rootView, (viewId = R.id.idbootok)))
                                        != null) {

                            if (
                                    ((AppCompatTextView) ViewBindings.findChildViewById(rootView, (viewId = R.id.idboottitle)))
                                            != null) {

                                if (
                                        ((RelativeLayout) ViewBindings.findChildViewById(rootView, (viewId = R.id.idcross)))
                                                != null) {

                                    if (
                                            ((LinearLayoutCompat) ViewBindings.findChildViewById(rootView, (viewId = R.id.idempty)))
                                                    != null) {

                                        View headerView;
                                        // The next four lookups search inside headerView rather
                                        // than rootView, so those IDs must sit under the header.
                                        if (
                                                (headerView = ViewBindings.findChildViewById(rootView, (viewId = R.id.idemptyheader)))
                                                        != null) {

                                            AppCompatTextView taskScanTerminal = (AppCompatTextView) ViewBindings.findChildViewById(headerView, (viewId = R.id.ScanTextView));
                                            if (
                                                    taskScanTerminal != null) {

                                                CardView cvGenAddFile = (CardView) ViewBindings.findChildViewById(headerView, (viewId = R.id.ids1));
                                                if (
                                                        cvGenAddFile != null) {

                                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(headerView, (viewId = R.id.scanProgress));
                                                    if (
                                                            progressBar != null) {

                                                        AppCompatTextView statusTextView = (AppCompatTextView) ViewBindings.findChildViewById(headerView, (viewId = R.id.statusTextView));
                                                        if (
                                                                statusTextView != null) {

                                                            // The header's root must be a RelativeLayout or this
                                                            // cast throws ClassCastException. This binding is
                                                            // built before the remaining root checks and is
                                                            // simply dropped if one of them fails.
                                                            CardItemBinding cardItemBinding = new CardItemBinding((RelativeLayout) headerView, taskScanTerminal, cvGenAddFile, progressBar, statusTextView);

                                                            if (
                                                                    ((AppCompatTextView) ViewBindings.findChildViewById(rootView, (viewId = R.id.idfiletitle)))
                                                                            != null) {

                                                                if (
                                                                        ((AppCompatTextView) ViewBindings.findChildViewById(rootView, (viewId = R.id.idfiletitle1)))
                                                                                != null) {

                                                                    if (
                                                                            ((RelativeLayout) ViewBindings.findChildViewById(rootView, (viewId = R.id.idgenic)))
                                                                                    != null) {

                                                                        if (
                                                                                ((ImageFilterView) ViewBindings.findChildViewById(rootView, (viewId = R.id.idiconfunctionboot)))
                                                                                        != null) {

                                                                            if (
                                                                                    ((ImageFilterView) ViewBindings.findChildViewById(rootView, (viewId = R.id.idiconfunctionfile)))
                                                                                            != null) {

                                                                                if (
                                                                                        ((ImageFilterView) ViewBindings.findChildViewById(rootView, (viewId = R.id.idiconfunctionfile1)))
                                                                                                != null) {

                                                                                    if (
                                                                                            ((ImageFilterView) ViewBindings.findChildViewById(rootView, (viewId = R.id.idiconfunctionram)))
                                                                                                    != null) {

                                                                                        if (
                                                                                                ((ImageFilterView) ViewBindings.findChildViewById(rootView, (viewId = R.id.idramok)))
                                                                                                        != null) {

                                                                                            if (
                                                                                                    ((AppCompatTextView) ViewBindings.findChildViewById(rootView, (viewId = R.id.idramtitle)))
                                                                                                            != null) {

                                                                                                if (
                                                                                                        ((ImageFilterView) ViewBindings.findChildViewById(rootView, (viewId = R.id.idstorageok)))
                                                                                                                != null) {

                                                                                                    if (
                                                                                                            ((ImageFilterView) ViewBindings.findChildViewById(rootView, (viewId = R.id.idstorageok1)))
                                                                                                                    != null) {

                                                                                                        if (
                                                                                                                ((AppCompatTextView) ViewBindings.findChildViewById(rootView, (viewId = R.id.titleandroid)))
                                                                                                                        != null) {

                                                                                                            if (
                                                                                                                    ((AppCompatTextView) ViewBindings.findChildViewById(rootView, (viewId = R.id.totalram)))
                                                                                                                            != null) {

                                                                                                                if (
                                                                                                                        ((AppCompatTextView) ViewBindings.findChildViewById(rootView, (viewId = R.id.totalstorage)))
                                                                                                                                != null) {

                                                                                                                    // This is the only return. It is reached only when
                                                                                                                    // all 23 lookups have found a view.
                                                                                                                    return new CardLayoutBinding((LinearLayoutCompat) rootView, fileListView, cardItemBinding);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // This throw is reached only when the header was found
                                            // but a later lookup failed, either one under the
                                            // header or one of the root checks from idfiletitle to
                                            // totalstorage.
                                            String resourceName = rootView.getResources().getResourceName(viewId);
                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // This throw is reached when fileListView, idagrress, idbootok, idboottitle,
                // idcross, idempty or idemptyheader is missing. The exception leaves getValue, so
                // getBinding and onCreate fail with it.
                String resourceName = rootView.getResources().getResourceName(viewId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

        });
    }

    /**
     * Builds a grey row showing the file's absolute path. The row is handed to runOnUiThread, so
     * the row is added on the main thread even when this is called from another
     * thread. Returns the same view that was posted.
     */
    public final synchronized AppCompatTextView addFileView(File file)

    {
        String absolutePath = file.getAbsolutePath();
        // Throws at once if getAbsolutePath returned null, before any view is built.
        Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
        // "#999999" has no alpha part, so parseColor returns it fully opaque.
        AppCompatTextView textView = createTextView(Color.parseColor("#999999"), absolutePath);
        // On the main thread runOnUiThread runs the lambda at once; from any other thread it is
        // queued. In the queued case the method can return before the row is attached. The lambda
        // captures textView, so the row that gets added is the same one that is returned.
        runOnUiThread(() -> getBinding().contentLayout.addView(textView));
        return textView;
    }

    /**
     * Uses the same lock as addFileView. Java monitors are reentrant, so addFileView can call this
     * while it already holds the lock. The padding values are in pixels.
     */
    public final synchronized AppCompatTextView createTextView(int color, String str)

    {
        AppCompatTextView textView = new AppCompatTextView(this, null);
        textView.setTextColor(color);
        textView.setText(str);
        textView.setPadding(3, 3, 3, 3);
        return textView;
    }


    /**
     * The first call inflates and checks the layout and can throw the missing-view exception.
     * Every later call returns the cached binding.
     */
    public final CardLayoutBinding getBinding()

    {
        return (CardLayoutBinding) binding.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle)

    {
        super.onCreate(bundle);
        setContentView(getBinding().rootLayout);
        admobConfig = new AdmobConfig(this);
        facebookConfig = new FacebookConfig(this);
        // The bar setup is skipped entirely when getSupportActionBar() returns null.
        if (getSupportActionBar() != null) {
            // Each step fetches the bar again and checks it for null.
            ActionBar elevationBar = getSupportActionBar();
            Intrinsics.checkNotNull(elevationBar);
            elevationBar.setElevation(0.0f);
            ActionBar titleBar = getSupportActionBar();
            Intrinsics.checkNotNull(titleBar);
            titleBar.setTitle(getString(R.string.empty));
            ActionBar homeBar = getSupportActionBar();
            Intrinsics.checkNotNull(homeBar);
            homeBar.setDisplayHomeAsUpEnabled(true);
            ActionBar bar = getSupportActionBar();
            Intrinsics.checkNotNull(bar);
            bar.show();
        }
        new AdmobConfig(this);
        AdmobConfig.load(this);
        // The scan runs on a fresh thread with this activity and 0. onCreate keeps no reference to
        // the thread and does not wait for it.
        new Thread(new EmptyScanTask(this, 0)).start();


        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                finish();
            }
        };
        // Registering with this activity as the lifecycle owner keeps the callback active only
        // while the activity is at least started, and removes it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }
}
