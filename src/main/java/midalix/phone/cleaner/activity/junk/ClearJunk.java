/*
 * Runs a junk scan and clean screen. onCreate checks the stored last clean time and either scans
 * or goes straight to the done screen. initJunkScan builds five empty junk groups and starts three
 * background scans. refreshSummary redraws the list and, once isProcessReady, isDataReady and
 * isScanReady are all true, flattens the cache group and shows the total size. onCleanFinished,
 * gated by isPrepared, isCleanReady and isFinishReady, saves the cleaned size, shows an ad and
 * empties every group. All of these methods share the junkGroups map and the flags.
 */
package midalix.phone.cleaner.activity.junk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.ActionBar;
import androidx.viewbinding.ViewBindings;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import ads.AdmobConfig;
import ads.FacebookConfig;

import app.ui.binding.CardItemBinding;
import app.ui.binding.ExpandableListBinding;

import midalix.phone.cleaner.activity.finish.DoneActivity;
import midalix.phone.cleaner.config.Config;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.startup.BaseActivity;

import storage.AppPrefs;

import app.junk.screen.JunkChildClickListener;
import app.junk.screen.JunkDoneAction;
import app.junk.screen.JunkDoneCallback;
import app.junk.screen.JunkListAdapter;
import app.junk.screen.JunkMessageHandler;
import app.junk.screen.JunkFileScanListener;
import app.junk.screen.JunkProcessListener;
import app.junk.screen.JunkSystemCacheListener;

import app.junk.model.JunkGroup;
import app.junk.model.JunkItem;

import app.junk.JunkScanner;
import scanner.JunkScanCoroutine;
import app.junk.ScanListenerHolder;
import app.junk.SystemCacheScanner;
import app.junk.SystemCacheScanCoroutine;

import cleanup.CleanUtil;

import prefs.Prefs;

import ui.actions.ClickHandler;

public final class ClearJunk extends BaseActivity {

    // Inflates the layout and binds its views, failing on the first missing one
    public final Lazy binding = LazyKt.lazy(new Function0() {

        @Override
        public final ExpandableListBinding invoke() {
            View rootView;
            // Inflates without a parent and without attaching; onCreate attaches the root later
            // through setContentView.
            rootView = ClearJunk.this.getLayoutInflater().inflate(midalix.phone.cleaner.R.layout.activity_clear_junk, null, false);

            // viewId and childId always hold the id of the last view looked up, so each exception names
            // the view that was actually missing.
            int viewId = midalix.phone.cleaner.R.id.idcache;
            // The header card is looked up first, and its three children are then searched inside
            // the card rather than from the root.
            View cacheView = ViewBindings.findChildViewById(rootView, midalix.phone.cleaner.R.id.idcache);
            if (cacheView != null) {
                CardView cacheCard = (CardView) cacheView;
                int childId = midalix.phone.cleaner.R.id.llAnimationScan;
                LottieAnimationView scanAnimation = (LottieAnimationView) ViewBindings.findChildViewById(cacheView, midalix.phone.cleaner.R.id.llAnimationScan);
                if (scanAnimation != null) {
                    childId = midalix.phone.cleaner.R.id.mProgress;
                    AppCompatTextView progressView = (AppCompatTextView) ViewBindings.findChildViewById(cacheView, midalix.phone.cleaner.R.id.mProgress);
                    if (progressView != null) {
                        childId = midalix.phone.cleaner.R.id.titleModel;
                        AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(cacheView, midalix.phone.cleaner.R.id.titleModel);
                        if (titleView != null) {
                            // The card view fills both the root slot and the card slot of the
                            // header binding.
                            CardItemBinding cacheBinding = new CardItemBinding(cacheCard, cacheCard, scanAnimation, progressView, titleView);
                            // The list and the clean button are searched from the root again, only
                            // after the whole header has resolved.
                            ExpandableListView listView = (ExpandableListView) ViewBindings.findChildViewById(rootView, midalix.phone.cleaner.R.id.listView);
                            if (listView != null) {
                                MaterialButton cleanButton = (MaterialButton) ViewBindings.findChildViewById(rootView, midalix.phone.cleaner.R.id.mCleanButton);
                                if (cleanButton != null) {
                                    // All six views exist only at this point; the root is cast to
                                    // LinearLayoutCompat, so the layout's top element must be that
                                    // type.
                                    return new ExpandableListBinding((LinearLayoutCompat) rootView, cacheBinding, listView, cleanButton);
                                }
                                viewId = midalix.phone.cleaner.R.id.mCleanButton;
                            } else {
                                viewId = midalix.phone.cleaner.R.id.listView;
                            }
                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
                        }
                    }
                }
                // A child of the card was missing, so the name is looked up through the card's
                // resources using childId.
                throw new NullPointerException("Missing required view with ID: ".concat(cacheView.getResources().getResourceName(childId)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
    });

    /**
     * Used as the list divider height, so groups and rows are drawn with no gap between them.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Both ad configs are created in onCreate; onCleanFinished uses one or the other depending on
     * Prefs.isLimitAdmob.
     */
    public AdmobConfig admobConfig;
    public FacebookConfig facebookConfig;
    public JunkListAdapter adapter;
    /**
     * Keys 0 to 4 hold the process, cache, APK, temp and log groups, created by initJunkScan; key
     * 1 is the group that refreshSummary flattens.
     */
    public HashMap<Integer, JunkGroup> junkGroups;
    /**
     * isPrepared, isCleanReady and isFinishReady must all be true before onCleanFinished acts;
     * initJunkScan resets isCleanReady and isPrepared to false.
     */
    public boolean isCleanReady;
    /**
     * Set true just before initJunkScan starts the scans, and cleared by refreshSummary once the
     * three scan flags are all true.
     */
    public boolean isScanning;
    public boolean isPrepared;
    public boolean isFinishReady;
    /**
     * isProcessReady, isDataReady and isScanReady must all be true before refreshSummary fills in
     * the totals.
     */
    public boolean isProcessReady;
    public boolean isScanReady;
    public boolean isDataReady;
    /**
     * Bound to the looper of the thread that called initJunkScan.
     */
    public JunkMessageHandler handler;
    /**
     * Writes and parses last_junk_clean_time in onCreate; the fixed pattern and English locale
     * keep stored strings parseable if the device locale changes.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);

    /**
     * Does nothing until all three clean flags are true. The total is saved first because the
     * reset below sets every size to 0, after which getTotalSize would return 0.
     */
    public final void onCleanFinished() {
        ClearJunk activity = this;
        if (activity.isPrepared && activity.isCleanReady && activity.isFinishReady) {
            Prefs.putString("last_clean", CleanUtil.formatSize(activity, activity.getTotalSize()));

            // When Admob is limited, the Facebook ad is shown instead; each path throws an
            // uninitialized-property exception if onCreate has not set its config.
            if (!Prefs.isLimitAdmob()) {
                AdmobConfig admobConfig = activity.admobConfig != null ? activity.admobConfig : null;
                if (admobConfig == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("admobConfig");
                    throw null;
                }
                admobConfig.showAd(new JunkDoneAction(activity));

            } else {
                FacebookConfig facebookConfig = activity.facebookConfig != null ? activity.facebookConfig : null;
                if (facebookConfig == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("facebookConfig");
                    throw null;
                }
                facebookConfig.showAd(new JunkDoneCallback(activity));
            }
            HashMap<Integer, JunkGroup> list2 = activity.junkGroups;
            Intrinsics.checkNotNull(list2);
            Collection<JunkGroup> values = list2.values();
            Intrinsics.checkNotNullExpressionValue(values, "mJunkGroups!!.values");
            Iterator<JunkGroup> iterator = values.iterator();
            while (iterator.hasNext()) {
                JunkGroup next = iterator.next();
                // x XOR x is always 0, so this clears the size; for example, 2048 ^ 2048 = 0.
                next.size = next.size ^ next.size;
                // Children become null, not an empty list.
                next.children = null;
            }
            BaseExpandableListAdapter baseExpandableListAdapter = activity.adapter;
            if (baseExpandableListAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            // Redraws the list so it shows the emptied groups.
            baseExpandableListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The list always redraws here, but the summary text and button only change when all three
     * scan flags are true.
     */
    public final void refreshSummary() {
        ClearJunk activity = this;
        BaseExpandableListAdapter baseExpandableListAdapter = activity.adapter;
        if (baseExpandableListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        baseExpandableListAdapter.notifyDataSetChanged();
        if (activity.isProcessReady && activity.isDataReady && activity.isScanReady) {
            activity.isScanning = false;

            // Flattens the cache group so that each item is followed by its own children. For
            // example, items A (children a1, a2) and B (no children) become A, a1, a2, B. The old
            // list is kept in arrayList while the fresh one is built.
            HashMap<Integer, JunkGroup> list2 = activity.junkGroups;
            Intrinsics.checkNotNull(list2);
            JunkGroup junkGroup = list2.get(1);
            Intrinsics.checkNotNull(junkGroup);
            ArrayList<JunkItem> arrayList = junkGroup.children;
            junkGroup.children = new ArrayList<>();
            Intrinsics.checkNotNull(arrayList);
            Iterator<JunkItem> it = arrayList.iterator();
            while (it.hasNext()) {
                JunkItem junkItem = it.next();
                ArrayList<JunkItem> arrayList2 = junkGroup.children;
                Intrinsics.checkNotNull(arrayList2);
                arrayList2.add(junkItem);
                ArrayList<JunkItem> arrayList3 = junkGroup.children;
                Intrinsics.checkNotNull(arrayList3);
                arrayList3.addAll(junkItem.children);
            }
            // Uses the total of all five groups, not just the cache group.
            String formatSize = CleanUtil.formatSize(activity, activity.getTotalSize());

            String totalText = activity.getString(midalix.phone.cleaner.R.string.junk_clean_total_size) + " : " + formatSize;
            // The same formatted size goes into the header text with its label, into the second
            // header view on its own, and into the clean button label.
            AppCompatTextView totalView = (AppCompatTextView) activity.getBinding().headerBinding.cardView;
            totalView.setText(totalText);
            ((AppCompatTextView) activity.getBinding().headerBinding.contentView).setText(formatSize);
            StringBuilder sb = new StringBuilder();
            sb.append(activity.getString(midalix.phone.cleaner.R.string.clean_cache));
            sb.append(" : ");
            sb.append(formatSize);
            activity.getBinding().actionButton.setText(sb.toString());

            // The clean button, which initJunkScan disabled, becomes usable only here.
            activity.getBinding().actionButton.setEnabled(true);
        }
    }

    /**
     * Sums the size of every group, and an empty map gives 0. For example, sizes 1024, 0 and 512
     * give 1536. Fails the not-null check if initJunkScan has not yet created the map.
     */
    public final long getTotalSize() {
        long total = 0;
        HashMap<Integer, JunkGroup> list = this.junkGroups;
        Intrinsics.checkNotNull(list);
        Collection<JunkGroup> values = list.values();
        Iterator<JunkGroup> iterator = values.iterator();
        while (iterator.hasNext()) {
            JunkGroup next = iterator.next();
            total += next.size;
        }
        return total;
    }

    /**
     * Must run on a thread with a Looper because the handler is bound to it. It resets state,
     * builds the groups and adapter, then starts the process, system cache and file scans.
     */
    public final void initJunkScan() {
        Looper looper = Looper.myLooper();
        // Throws here when called from a thread that has no Looper.
        Intrinsics.checkNotNull(looper);
        this.handler = new JunkMessageHandler(this, looper);
        getBinding().actionButton.setEnabled(false);
        this.isScanning = false;
        this.isDataReady = false;
        this.isCleanReady = false;
        this.isProcessReady = false;
        this.isPrepared = false;
        // Creating a new map drops any groups left from an earlier scan.
        this.junkGroups = new HashMap<>();
        getBinding().actionButton.setEnabled(false);
        JunkGroup junkCacheGroup = new JunkGroup();
        junkCacheGroup.name = getString(midalix.phone.cleaner.R.string.junk_clean_cache_clean);
        junkCacheGroup.children = new ArrayList<>();

        HashMap<Integer, JunkGroup> list = this.junkGroups;
        Intrinsics.checkNotNull(list);
        list.put(1, junkCacheGroup);

        JunkGroup junkProcessGroup = new JunkGroup();
        junkProcessGroup.name = getString(midalix.phone.cleaner.R.string.junk_clean_process_clean);
        junkProcessGroup.children = new ArrayList<>();
        HashMap<Integer, JunkGroup> list2 = this.junkGroups;
        Intrinsics.checkNotNull(list2);
        list2.put(0, junkProcessGroup);
        JunkGroup junkApkGroup = new JunkGroup();
        junkApkGroup.name = getString(midalix.phone.cleaner.R.string.junk_clean_apk_clean);
        junkApkGroup.children = new ArrayList<>();
        HashMap<Integer, JunkGroup> list3 = this.junkGroups;
        Intrinsics.checkNotNull(list3);
        list3.put(2, junkApkGroup);
        JunkGroup junkTmpGroup = new JunkGroup();
        junkTmpGroup.name = getString(midalix.phone.cleaner.R.string.junk_clean_tmp_clean);
        junkTmpGroup.children = new ArrayList<>();
        HashMap<Integer, JunkGroup> list4 = this.junkGroups;
        Intrinsics.checkNotNull(list4);
        list4.put(3, junkTmpGroup);
        JunkGroup junkLogGroup = new JunkGroup();
        junkLogGroup.name = getString(midalix.phone.cleaner.R.string.junk_clean_log_clean);
        junkLogGroup.children = new ArrayList<>();
        HashMap<Integer, JunkGroup> list5 = this.junkGroups;
        Intrinsics.checkNotNull(list5);
        list5.put(4, junkLogGroup);
        getBinding().listView.setDividerHeight(DEFAULT_VALUE);
        this.adapter = new JunkListAdapter(this);
        ExpandableListView expandableListView = getBinding().listView;
        JunkListAdapter junkListAdapter = this.adapter;
        if (junkListAdapter != null) {
            expandableListView.setAdapter(junkListAdapter);
            // Guards against starting the scans again while isScanning is set.
            if (!this.isScanning) {
                this.isScanning = true;
                // Process scan: runs as a coroutine on the IO dispatcher, with a
                // JunkProcessListener wrapped in a ScanListenerHolder.
                ScanListenerHolder scanListenerHolder = new ScanListenerHolder(new JunkProcessListener(this));
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new JunkScanCoroutine(scanListenerHolder, null));

                JunkSystemCacheListener junkSystemCacheListener = new JunkSystemCacheListener(this);
                SystemCacheScanner systemCacheScanner = new SystemCacheScanner(junkSystemCacheListener);
                // onBegin runs on the calling thread before the background cache scan is launched.
                junkSystemCacheListener.onBegin();
                Context context = Config.instance;
                Intrinsics.checkNotNull(context);
                PackageManager packageManager = context.getPackageManager();
                // GET_META_DATA asks the package manager to include each app's metadata bundle.
                List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
                Intrinsics.checkNotNullExpressionValue(packages, "pm.getInstalledApplicati\u2026ageManager.GET_META_DATA)");
                // expectedCount is set to the number of installed apps, so 150 apps gives 150,
                // before the scan over that same list is launched.
                systemCacheScanner.expectedCount = packages.size();
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SystemCacheScanCoroutine(systemCacheScanner, packages, packageManager, null));

                JunkFileScanListener junkFileScanListener = new JunkFileScanListener(this);
                JunkScanner junkScanner = new JunkScanner(junkFileScanListener);
                junkFileScanListener.onBegin();
                // The file scan is a single task on a four-thread pool; shutdown lets that task
                // finish, rejects any further tasks and does not wait.
                ExecutorService executorService = Executors.newFixedThreadPool(4);
                executorService.execute(new tasks.DispatchTask(junkScanner, 22));
                executorService.shutdown();
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    /**
     * Sets up the screen and ads, then either starts a scan or forwards to the done screen,
     * depending on how long ago the last clean was.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the first getBinding call, so the layout is inflated here.
        setContentView(getBinding().rootLayout);
        this.admobConfig = new AdmobConfig(this);
        this.facebookConfig = new FacebookConfig(this);
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setElevation(0.0f);
            ActionBar actionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar2);
            actionBar2.setDisplayHomeAsUpEnabled(true);
            ActionBar actionBar3 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar3);
            actionBar3.show();
        }
        new AdmobConfig(this);
        AdmobConfig.initialize(this);
        // Any exception is caught and printed, including a ParseException from a stored time in
        // another format, and then neither the scan nor the redirect happens.
        try {
            String lastCleanExecuteTime = AppPrefs.preferences.getString("last_junk_clean_time", null);
            DateFormat dateFormat = this.dateFormat;
            if (lastCleanExecuteTime == null) {
                Calendar cal = Calendar.getInstance();
                // The first run seeds the last clean time to one day back. That is 86400 seconds,
                // over the one-hour limit, so the first launch always scans.
                cal.add(Calendar.DATE, -1);
                String initialDate = dateFormat.format(cal.getTime());
                Intrinsics.checkNotNullExpressionValue(initialDate, "formatter.format(cal.time)");
                AppPrefs.preferences.edit().putString("last_junk_clean_time", initialDate).apply();
            }
            String executeTime = AppPrefs.preferences.getString("last_junk_clean_time", null);
            // The time is read back after the seeding above, so a first run also has a value to
            // parse.
            Date executeDate = executeTime != null ? dateFormat.parse(executeTime) : null;
            Date currentDate = new Date();
            Intrinsics.checkNotNull(executeDate);
            // Difference in whole seconds. A clean two hours ago gives 7200, which scans; one 30
            // minutes ago gives 1800, which redirects.
            long diff = (currentDate.getTime() - executeDate.getTime()) / 1000;
            // Scan again only when the last clean was more than an hour ago
            if (diff > 3600) {
                initJunkScan();
                getBinding().actionButton.setOnClickListener(new ClickHandler(this, 9));
                getBinding().listView.setOnChildClickListener(new JunkChildClickListener(this));
            } else {
                // Tells the done screen which task it is showing, then closes this screen so Back
                // does not return here.
                Intent intent = new Intent(this, DoneActivity.class);
                intent.putExtra("DATA_TYPE", "CLEAR_JUNK");
                startActivity(intent);
                finish();
            }
            // Runs in both branches, even after finish was called.
            LottieAnimationView scanAnimation = (LottieAnimationView) getBinding().headerBinding.indicatorView;
            scanAnimation.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the lazily inflated binding; later calls reuse the instance built on the first call.
     */
    public final ExpandableListBinding getBinding() {
        return (ExpandableListBinding) this.binding.getValue();
    }
}
