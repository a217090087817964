/*
 * Packs many unrelated deferred jobs into one Runnable. The kind number fixed at construction
 * selects a branch in run(), and the two untyped payloads, first and second, are cast to whatever
 * that branch needs. The branches relay work-future cancellation, notify constraint listeners, and
 * do Facebook SDK housekeeping: the library bitmask, user data writes, event forwarding and the
 * settings callback. Others finish a scheduled job, forward a Unity Ads show result, fill or close
 * duplicate-file screens, and stop background processes of listed packages. An instance holds only
 * final fields, so any state it touches lives elsewhere, such as the static duplicateGroups list
 * or UserDataStore's preferences.
 */
package app.work;

import android.app.ActivityManager;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEvent;
import com.facebook.appevents.InternalAppEventsLogger;
import com.facebook.appevents.UserDataStore;
import com.facebook.internal.FetchedAppSettingsManager;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import workers.WorkRunner;

import allfiles.AllFilesFragment;
import allfiles.ShowDoneScreen;
import allfiles.ShowDoneScreenAlt;
import allfiles.DuplicateVideosFragment;
import allfiles.DuplicateVideosFragment.FinishToDoneAction;
import allfiles.DuplicateVideosFragment.FinishToDoneCallback;
import allfiles.ImagesDuplicateFragment;
import allfiles.ImagesDuplicateFragment.ImagesDoneAction;
import allfiles.ImagesDuplicateFragment.ImagesDoneFallback;

import apps.check.AppCheckAdapter;

import app.ui.binding.CardItemBinding;
import app.ui.binding.SummaryBinding;

import ads.AdmobConfig;
import ads.FacebookConfig;

import async.AsyncResult;

import foreground.ForegroundTask;

import futures.BaseFuture;
import futures.SettableResult;

import androidx.work.impl.constraints.ConstraintListener;

import remote.EventForwarder;
import remote.RemoteServiceClient;

import guard.CrashGuard;

import tracking.StateTracker;

import midalix.phone.cleaner.activity.duplicate.activity.ActivityDuplicateFileScanner;
import midalix.phone.cleaner.activity.fragment.coolBoost.saver.Saver;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import prefs.Prefs;

import kotlin.collections.CollectionsKt;

import adapters.DuplicateAdapter;

import kotlin.jvm.internal.Intrinsics;

import views.ImagesBinding;

public final class TaskRunner implements Runnable {

    /**
     * Selects the branch of run(). Values 0 to 12 each have their own branch, and every other
     * value, negative ones included, falls through to the process-stopping branch.
     */
    public final int kind;
    /**
     * Main payload. Its runtime type must match what the chosen kind casts it to, or run() fails
     * with ClassCastException.
     */
    public final Object first;
    /**
     * Secondary payload, cast the same way. Kind 7 never reads it.
     */
    public final Object second;

    /**
     * General constructor: the payload order here is the order each branch reads, first then
     * second.
     */
    public TaskRunner(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Stores key in second and value in first, the reverse of the parameter order. This matches
     * kinds 5 and 6, which read their string from second and their serializable payload from
     * first. For kind 6 the value must be an AppEvent.
     */
    public TaskRunner(String key, Serializable value, int i) {
        this.kind = i;
        this.second = key;
        this.first = value;
    }



    @Override
    public final void run() {
        int i = kind;
        if (i == 0) {
            QueryInterceptorDatabase database = (QueryInterceptorDatabase) this.first;
            String sql = (String) this.second;
            Intrinsics.checkNotNullParameter(database, "this$0");
            Intrinsics.checkNotNullParameter(sql, "$sql");
            throw null;
        } else if (i != 1) {
            if (i == 2) {
                // Kind 2 passes the tracker's current state to each listener in list order. An
                // empty list notifies nobody.
                List list = (List) this.first;
                StateTracker stateTracker = (StateTracker) this.second;
                Intrinsics.checkNotNullParameter(list, "$listenersList");
                Intrinsics.checkNotNullParameter(stateTracker, "this$0");
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((ConstraintListener) it.next()).onConstraintChanged(stateTracker.currentState);
                }
            } else if (i == 3) {
                // Kind 3 relays the outcome of the ForegroundTask's future. If it was cancelled,
                // the settable result is cancelled too, with interruption allowed. Otherwise it is
                // chained to the worker's foreground-info future and completes when that one does.
                ForegroundTask foregroundTask = (ForegroundTask) this.first;
                SettableResult settableResult = (SettableResult) this.second;
                if (foregroundTask.future.value instanceof BaseFuture.Cancelled) {
                    settableResult.cancel(true);
                } else {
                    settableResult.setFuture(foregroundTask.worker.getForegroundInfoAsync());
                }
            } else if (i == 4) {
                // Kind 4 records which of eleven optional library classes can be loaded, and logs
                // fb_sdk_initialize whenever that set differs from the stored one.
                Context context = (Context) this.first;
                InternalAppEventsLogger regularLogger = (InternalAppEventsLogger) this.second;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(regularLogger, "$logger");
                Bundle bundle = new Bundle();
                // The two arrays are parallel: the class at position n is reported under the key
                // at the same position and sets bit n of the mask.
                String[] libNames = {"com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share", "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices", "com.facebook.all.All", "com.android.billingclient.api.BillingClient", "com.android.vending.billing.IInAppBillingService"};
                String[] keyLegacyArray = {"core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included", "messenger_lib_included", "applinks_lib_included", "marketing_lib_included", "gamingservices_lib_included", "all_lib_included", "billing_client_lib_included", "billing_service_lib_included"};
                // One bit per library class found on the classpath
                int index = 0;
                int bitmask = 0;
                // Runs for index 0 through 10. After the eleventh entry, next is 11, which passes
                // the exit check, so every entry is tried before the preferences are read.
                while (true) {
                    int next = index + 1;
                    String name = libNames[index];
                    String key = keyLegacyArray[index];
                    try {
                        // Class.forName also initializes the class when it is found. A missing
                        // class only leaves its key unset and its bit clear.
                        Class.forName(name);
                        bundle.putInt(key, 1);
                        // Example: if only the first class and the billing client class at
                        // position 9 load, bitmask = 1 | (1 << 9) = 1 | 512 = 513.
                        bitmask |= 1 << index;
                    } catch (ClassNotFoundException unused) {
                    }
                    if (next > 10) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE);
                        // The stored mask defaults to 0, so if no class loads, nothing is stored
                        // or logged. An unchanged set on later runs also logs nothing.
                        if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
                            // apply() updates the in-memory preferences at once and writes to disk
                            // asynchronously.
                            sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply();
                            regularLogger.logEventImplicitly("fb_sdk_initialize", bundle);
                        }
                        return;
                    }
                    index = next;
                }
            } else if (i == 5) {
                // Kind 5 saves a key/value pair into UserDataStore's preferences, initializing the
                // store first if it has not been initialized yet.
                String key = (String) this.second;
                String value = (String) this.first;
                UserDataStore store = UserDataStore.INSTANCE;
                // When CrashGuard has disabled UserDataStore, the write is dropped without error.
                if (CrashGuard.isCrashing(UserDataStore.class)) {
                    return;
                }
                // Any throwable in this block goes to CrashGuard instead of escaping run(),
                // including the uninitialized-property error thrown below.
                try {
                    Intrinsics.checkNotNullParameter(key, "$key");
                    Intrinsics.checkNotNullParameter(value, "$value");
                    // If initStore leaves sharedPreferences null, the else branch throws, and the
                    // catch hands that error to CrashGuard.
                    if (!UserDataStore.initialized.get()) {
                        UserDataStore.INSTANCE.initStore();
                    }
                    SharedPreferences sharedPreferences2 = UserDataStore.sharedPreferences;
                    if (sharedPreferences2 != null) {
                        sharedPreferences2.edit().putString(key, value).apply();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                        throw null;
                    }
                } catch (Throwable th3) {
                    CrashGuard.handleThrowable(UserDataStore.class, th3);
                }
            } else if (i == 6) {
                // Kind 6 sends one app event for the given application id as a single-element
                // CUSTOM_APP_EVENTS batch.
                String applicationId = (String) this.second;
                AppEvent event = (AppEvent) this.first;
                EventForwarder eventForwarder = EventForwarder.INSTANCE;
                if (CrashGuard.isCrashing(EventForwarder.class)) {
                    return;
                }
                try {
                    Intrinsics.checkNotNullParameter(applicationId, "$applicationId");
                    Intrinsics.checkNotNullParameter(event, "$event");
                    RemoteServiceClient remoteServiceClient = RemoteServiceClient.INSTANCE;
                    List events = CollectionsKt.listOf(event);
                    // RemoteServiceClient has its own guard. When it is flagged, the event is
                    // dropped silently, and failures inside sendEvents are attributed to
                    // RemoteServiceClient rather than EventForwarder.
                    if (!CrashGuard.isCrashing(RemoteServiceClient.class)) {
                        try {
                            RemoteServiceClient.INSTANCE.sendEvents(RemoteServiceClient.EventKind.CUSTOM_APP_EVENTS, applicationId, events);
                        } catch (Throwable th4) {
                            CrashGuard.handleThrowable(RemoteServiceClient.class, th4);
                        }
                        return;
                    }
                    return;
                } catch (Throwable th5) {
                    // Only failures outside the send call reach this catch, such as the null
                    // checks above.
                    CrashGuard.handleThrowable(EventForwarder.class, th5);
                }
            } else if (i == 7) {
                // Kind 7 calls the settings callback's onSuccess on whatever thread runs this
                // task.
                FetchedAppSettingsManager.FetchedAppSettingsCallback callback = (FetchedAppSettingsManager.FetchedAppSettingsCallback) this.first;
                FetchedAppSettingsManager internalInstance = FetchedAppSettingsManager.INSTANCE;
                callback.onSuccess();
            } else if (i == 8) {
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.first;
                JobParameters jobParameters = (JobParameters) this.second;
                int serviceConstant = JobInfoSchedulerService.d;
                // Passing false tells the job scheduler not to reschedule, so the job is reported
                // as finished for good.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
            } else if (i != 9) {
                // Kind 10 is handled in this check's else branch.
                if (i != 10) {
                    if (i == 12) {
                        // Kind 12 fills or closes the duplicate-videos screen, depending on the
                        // scanner's shared duplicateGroups list.
                        final DuplicateVideosFragment duplicateVideosFragment = (DuplicateVideosFragment) first;
                        final DuplicateAdapter duplicateAdapter3 = (DuplicateAdapter) second;
                        int i18 = DuplicateVideosFragment.DEFAULT_FLAGS;
                        Intrinsics.checkNotNullParameter(duplicateVideosFragment, "this$0");
                        Intrinsics.checkNotNullParameter(duplicateAdapter3, "$adapter");
                        List duplicates2 = ActivityDuplicateFileScanner.duplicateGroups;
                        // A null duplicateGroups list fails here with NullPointerException, before
                        // any view is touched.
                        Intrinsics.checkNotNull(duplicates2);
                        // With duplicates present, the adapter is attached and nothing else
                        // changes. With none, an ad is shown and the result views are hidden.
                        if (!((Collection) duplicates2).isEmpty()) {
                            CardItemBinding cardItemBinding = duplicateVideosFragment.binding;
                            if (cardItemBinding != null) {
                                ((RecyclerView) cardItemBinding.indicatorView).setAdapter(duplicateAdapter3);
                                return;
                            } else {
                                // The binding must be set before this task runs. A null binding
                                // makes an UninitializedPropertyAccessException escape run().
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            // Prefs.isLimitAdmob() picks the ad network: false uses the AdMob
                            // config and true uses the Facebook config. Each gets an action object
                            // built from this fragment, and each config must be non-null.
                            if (!Prefs.isLimitAdmob()) {
                                AdmobConfig admobConfig2 = duplicateVideosFragment.admobConfig;
                                if (admobConfig2 != null) {
                                    admobConfig2.showAd(new FinishToDoneAction(duplicateVideosFragment));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("admobConfig");
                                    throw null;
                                }
                            } else {
                                FacebookConfig facebookConfig2 = duplicateVideosFragment.facebookConfig;
                                if (facebookConfig2 != null) {
                                    facebookConfig2.showAd(new FinishToDoneCallback(duplicateVideosFragment));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("facebookConfig");
                                    throw null;
                                }
                            }
                            // The views are hidden after showAd returns. The binding is re-read
                            // before each view, and every read must find it non-null.
                            CardItemBinding cardItemBinding2 = duplicateVideosFragment.binding;
                            if (cardItemBinding2 != null) {
                                ((LinearLayoutCompat) ((SummaryBinding) cardItemBinding2.textView).headerView).setVisibility(View.GONE);
                                CardItemBinding cardItemBinding3 = duplicateVideosFragment.binding;
                                if (cardItemBinding3 != null) {
                                    ((RecyclerView) cardItemBinding3.indicatorView).setVisibility(View.GONE);
                                    CardItemBinding cardItemBinding4 = duplicateVideosFragment.binding;
                                    if (cardItemBinding4 != null) {
                                        ((MaterialButton) cardItemBinding4.cardView).setVisibility(View.GONE);
                                        return;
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
                    } else if (i != 11) {
                        // Any kind outside 0 to 12 lands here. It asks the system to stop
                        // background processes for each package name in the Saver's adapter.
                        final Saver saver = (Saver) first;
                        final ActivityManager am = (ActivityManager) second;
                        int i15 = Saver.DEFAULT_VALUE;
                        Intrinsics.checkNotNullParameter(saver, "this$0");
                        Intrinsics.checkNotNullParameter(am, "$am");
                        AppCheckAdapter checkAdapter = saver.adapter;
                        // A null adapter fails here with NullPointerException. An empty item list
                        // stops nothing.
                        Intrinsics.checkNotNull(checkAdapter);
                        if (!((Collection) checkAdapter.items).isEmpty()) {
                            AppCheckAdapter checkAdapter2 = saver.adapter;
                            Intrinsics.checkNotNull(checkAdapter2);
                            for (final String packageName : checkAdapter2.items) {
                                if (new AtomicBoolean(false).get()) {
                                    return;
                                }
                                // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES
                                // permission and only affects processes in the background.
                                // Packages are handled in list order.
                                am.killBackgroundProcesses(packageName);
                            }
                        }
                    } else {
                        // Kind 11 runs the images-screen version of the duplicate flow inside
                        // runOnUiThread.
                        final ImagesDuplicateFragment imagesDuplicateFragment = (ImagesDuplicateFragment) first;
                        final DuplicateAdapter duplicateAdapter = (DuplicateAdapter) second;
                        int i16 = ImagesDuplicateFragment.MEDIA_TYPE;
                        Intrinsics.checkNotNullParameter(imagesDuplicateFragment, "this$0");
                        Intrinsics.checkNotNullParameter(duplicateAdapter, "$adapter");
                        // runOnUiThread runs the block at once when already on the UI thread and
                        // otherwise posts it. requireActivity throws IllegalStateException if the
                        // fragment is not attached.
                        imagesDuplicateFragment.requireActivity().runOnUiThread(() -> {
                            // Same flow as kind 12, with the images screen's done actions.
                            ImagesBinding imagesBinding = imagesDuplicateFragment.binding;
                            if (!ActivityDuplicateFileScanner.duplicateGroups.isEmpty()) {
                                ((RecyclerView) imagesBinding.recyclerView).setAdapter(duplicateAdapter);
                                return;
                            }
                            if (!Prefs.isLimitAdmob()) {
                                imagesDuplicateFragment.admobConfig.showAd(new ImagesDoneAction(imagesDuplicateFragment));
                            } else {
                                imagesDuplicateFragment.facebookConfig.showAd(new ImagesDoneFallback(imagesDuplicateFragment));
                            }
                            ((LinearLayoutCompat) ((SummaryBinding) imagesBinding.summaryBinding).headerView).setVisibility(View.GONE);
                            ((RecyclerView) imagesBinding.recyclerView).setVisibility(View.GONE);
                            ((MaterialButton) imagesBinding.actionButton).setVisibility(View.GONE);
                        });
                    }
                } else {
                    // Kind 10 applies the kind 12 flow to the all-files screen, using
                    // SummaryBinding views and the ShowDoneScreen actions.
                    final AllFilesFragment allFilesFragment = (AllFilesFragment) first;
                    final DuplicateAdapter duplicateAdapter2 = (DuplicateAdapter) second;
                    int i17 = AllFilesFragment.DEFAULT_FLAGS;
                    Intrinsics.checkNotNullParameter(allFilesFragment, "this$0");
                    Intrinsics.checkNotNullParameter(duplicateAdapter2, "$adapter");
                    List duplicates = ActivityDuplicateFileScanner.duplicateGroups;
                    Intrinsics.checkNotNull(duplicates);
                    // Same decision as kind 12: a non-empty list attaches the adapter, and an
                    // empty one shows an ad and hides the result views.
                    if (!((Collection) duplicates).isEmpty()) {
                        SummaryBinding summaryBinding = allFilesFragment.binding;
                        if (summaryBinding != null) {
                            ((RecyclerView) summaryBinding.listView).setAdapter(duplicateAdapter2);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        // AdMob is used unless ad limiting is on, in which case the Facebook
                        // config shows the ad with the alternate done action.
                        if (!Prefs.isLimitAdmob()) {
                            AdmobConfig admobConfig = allFilesFragment.admobConfig;
                            if (admobConfig != null) {
                                admobConfig.showAd(new ShowDoneScreen(allFilesFragment));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("admobConfig");
                                throw null;
                            }
                        } else {
                            FacebookConfig facebookConfig = allFilesFragment.facebookConfig;
                            if (facebookConfig != null) {
                                facebookConfig.showAd(new ShowDoneScreenAlt(allFilesFragment));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("facebookConfig");
                                throw null;
                            }
                        }
                        // The header is nested: the binding's headerView is itself a
                        // SummaryBinding, and its own headerView is the view that gets hidden.
                        SummaryBinding summaryBinding2 = allFilesFragment.binding;
                        if (summaryBinding2 != null) {
                            ((LinearLayoutCompat) ((SummaryBinding) summaryBinding2.headerView).headerView).setVisibility(View.GONE);
                            SummaryBinding summaryBinding3 = allFilesFragment.binding;
                            if (summaryBinding3 != null) {
                                ((RecyclerView) summaryBinding3.listView).setVisibility(View.GONE);
                                SummaryBinding summaryBinding4 = allFilesFragment.binding;
                                if (summaryBinding4 != null) {
                                    ((MaterialButton) summaryBinding4.actionButton).setVisibility(View.GONE);
                                    return;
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
            } else {
                // Kind 9 hands the Unity Ads show state and the completion state to
                // ShowOperationState's static handler.
                ShowOperationState.a((ShowOperationState) this.first, (UnityAds.UnityAdsShowCompletionState) this.second);
            }
        } else {
            // Kind 1 propagates cancellation one way. If the work runner's result future was
            // cancelled, the async result is cancelled with interruption. Any other state,
            // completed or still pending, leaves it untouched.
            WorkRunner workRunner = (WorkRunner) this.first;
            AsyncResult asyncResult = (AsyncResult) this.second;
            if (!(workRunner.resultFuture.value instanceof BaseFuture.Cancelled)) {
                return;
            }
            asyncResult.cancel(true);
        }

    }
}
