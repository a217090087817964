/*
 * Runs numbered cases of TaskRunner, ActionTask and DispatchTask under Robolectric against real
 * AndroidX and SDK classes, and checks each case's visible effect: menus rebuilt, back presses
 * dispatched, preferences written, futures cancelled, callbacks called, timers set and HTTP bodies
 * posted. Each runner is built from a case number and its targets. Its run() is followed directly
 * by assertions, so the case must complete on the calling thread, except where the main looper is
 * idled first to let posted work finish.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Menu;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import tasks.ActionTask;
import tasks.DispatchTask;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;
import androidx.work.impl.constraints.ConstraintListener;

import com.airbnb.lottie.LottieResult;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.InternalAppEventsLogger;
import com.facebook.internal.FetchedAppSettingsManager;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.ads.IUnityAdsInitializationListener;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.reporting.ApiRequest;
import app.reporting.HttpMethod;
import app.reporting.SdkState;
import conversions.ConversionsSender;
import foreground.ForegroundTask;
import futures.BaseFuture;
import futures.SettableResult;
import lottie.LottieTask;
import indexing.AppIndexingManager;
import sidesheet.SideSheetBehavior;
import sync.SyncState;
import tracking.StateTracker;
import workers.CoroutineWorker;
import workers.WorkRunner;

/** The dispatcher cases that are copies of library and SDK code, run against the real libraries and the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCasesTest {
    /**
     * The Robolectric application, used for the preference lookups and as the base of the
     * toolbar's theme wrapper below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startSdk() {
        // Several cases read SdkState.context, so it is set before every test.
        SdkState.context = context;
    }

    /**
     * Counts onCreateOptionsMenu calls so a test can see whether the options menu was rebuilt;
     * returning true lets the menu be shown.
     */
    public static class MenuActivity extends ComponentActivity {
        int menusCreated;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the window is created with a Material
            // theme.
            setTheme(android.R.style.Theme_Material);
            super.onCreate(savedInstanceState);
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            menusCreated++;
            return true;
        }
    }

    @Test
    public void menuAndBackCasesReachTheRealAndroidXCalls() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Idling first lets any menu work pending from setup finish, so created is a stable
        // baseline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int created = activity.menusCreated;
        new ActionTask(activity, 0).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Case 0 must raise the count by exactly one once the main looper has run its pending
        // work.
        assertEquals(created + 1, activity.menusCreated);

        List<String> backs = new ArrayList<>();
        // With no callbacks registered, the dispatcher falls back to the runnable given to its
        // constructor, so exactly one back is recorded.
        new DispatchTask(new OnBackPressedDispatcher(() -> backs.add("back")), 0).run();
        assertEquals(Collections.singletonList("back"), backs);

        // Toolbar needs an AppCompat theme, hence the wrapper; the added item gives case 1 an
        // overflow menu to show.
        Toolbar toolbar = new Toolbar(new ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat));
        toolbar.getMenu().add("overflow item");
        new DispatchTask(toolbar, 1).run();
        // The assertion accepts a pending show as well as a visible overflow menu.
        assertTrue(toolbar.isOverflowMenuShowPending() || toolbar.isOverflowMenuShowing());
    }

    @Test
    public void sdkInitialisationStoresTheKitsBitmaskAndLogsOnChange() {
        SharedPreferences prefs = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
        // Storing 5 first makes the mask computed by case 4 differ from the stored one, which is
        // what triggers the fb_sdk_initialize log.
        prefs.edit().putInt("kitsBitmask", 5).apply();
        List<String> logged = new ArrayList<>();
        InternalAppEventsLogger logger = new InternalAppEventsLogger() {
            @Override
            public void logEventImplicitly(String eventName, Bundle parameters) {
                logged.add(eventName);
            }
        };
        new TaskRunner(4, context, logger).run();
        // None of the kits' classes is on this classpath, so the mask becomes 0, which differs from 5.
        assertEquals(0, prefs.getInt("kitsBitmask", -1));
        assertEquals(Collections.singletonList("fb_sdk_initialize"), logged);
        // The second run finds 0 already stored, so the mask is unchanged and nothing more is
        // logged.
        new TaskRunner(4, context, logger).run();
        assertEquals(1, logged.size());
    }

    @Test
    public void userDataAndOnDeviceEventsAreStoredAndSent() {
        // Case 5 writes the value under its key in the default shared preferences.
        new TaskRunner("em", "hashed-mail", 5).run();
        assertEquals("hashed-mail", PreferenceManager.getDefaultSharedPreferences(context).getString("em", null));

        new TaskRunner(6, new AppEvent(), "1234").run();
        // The send of case 6 is observed through its log line under RemoteServiceClient.TAG: one
        // line, for app 1234, carrying one event.
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag(remote.RemoteServiceClient.TAG);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).msg, sent.get(0).msg.startsWith("CUSTOM_APP_EVENTS 1234: 1 events"));
    }

    @Test
    public void cancelledFuturesCancelWhatWaitsOnThem() {
        WorkRunner wrapper = new WorkRunner();
        List<Boolean> cancelled = new ArrayList<>();
        // Case 1 passes true to the callback only after the wrapper's resultFuture is cancelled;
        // before that the list stays empty.
        new TaskRunner(1, wrapper, (async.AsyncResult) cancelled::add).run();
        assertTrue(cancelled.isEmpty());
        wrapper.resultFuture.cancel(true);
        new TaskRunner(1, wrapper, (async.AsyncResult) cancelled::add).run();
        assertEquals(Collections.singletonList(true), cancelled);

        ForegroundTask foreground = new ForegroundTask(null);
        foreground.future.cancel(true);
        SettableResult result = new SettableResult();
        // Case 3 copies the already cancelled future's outcome into result as a
        // BaseFuture.Cancelled value.
        new TaskRunner(3, foreground, result).run();
        assertTrue(result.value instanceof BaseFuture.Cancelled);

        CoroutineWorker worker = new CoroutineWorker();
        // Case 4 cancels the worker's job only once its future has been cancelled, so the first
        // run leaves the job active.
        new ActionTask(worker, 4).run();
        assertFalse(worker.job.isCancelled());
        worker.future.cancel(true);
        new ActionTask(worker, 4).run();
        assertTrue(worker.job.isCancelled());
    }

    @Test
    public void constraintListenersHearTheStateAsEachIsCalled() {
        StateTracker tracker = new StateTracker();
        tracker.currentState = "met";
        List<Object> heard = new ArrayList<>();
        // The first listener changes the tracker's state while it is being called; the second one
        // hearing unmet shows that case 2 reads currentState afresh for each listener.
        List<ConstraintListener<Object>> list = Arrays.asList(state -> {
            heard.add(state);
            tracker.currentState = "unmet";
        }, heard::add);
        new TaskRunner(2, list, tracker).run();
        assertEquals(Arrays.asList("met", "unmet"), heard);
    }

    @Test
    public void callbackCasesCallTheirCallbacksAndFinishTheJob() {
        List<String> calls = new ArrayList<>();
        FetchedAppSettingsManager.FetchedAppSettingsCallback settings = new FetchedAppSettingsManager.FetchedAppSettingsCallback() {
            @Override
            public void onError() {
                calls.add("error");
            }

            @Override
            public void onSuccess() {
                calls.add("success");
            }
        };
        // Case 9 of ActionTask calls onError, case 7 of TaskRunner calls onSuccess and case 16 of
        // ActionTask calls the initialization listener, in that order.
        new ActionTask(settings, 9).run();
        new TaskRunner(7, settings, null).run();
        new ActionTask((IUnityAdsInitializationListener) () -> calls.add("initialized"), 16).run();
        assertEquals(Arrays.asList("error", "success", "initialized"), calls);

        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        // Case 8 finishes the scheduler job without asking for a reschedule, as the shadow's two
        // flags show.
        new TaskRunner(8, service, null).run();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void lottieTaskResultGoesToItsListenersOrTheLog() {
        LottieTask<String> task = new LottieTask<>();
        List<Object> heard = new ArrayList<>();
        task.successListeners.add(heard::add);
        task.result = new LottieResult<>("composition");
        // With a successful result, case 6 hands the value to each success listener.
        new ActionTask(task, 6).run();
        assertEquals(Collections.singletonList("composition"), heard);

        IllegalStateException error = new IllegalStateException("bad json");
        task.result = new LottieResult<>(error);
        // A failed result with no failure listener is logged under LOTTIE with its throwable and
        // reaches no success listener, so heard keeps one entry.
        new ActionTask(task, 6).run();
        assertEquals(1, heard.size());
        assertSame(error, ShadowLog.getLogsForTag("LOTTIE").get(0).throwable);
        task.failureListeners.add(heard::add);
        // Once a failure listener is added, the same error is delivered to it.
        new ActionTask(task, 6).run();
        assertSame(error, heard.get(1));
    }

    @Test
    public void sideSheetSettlesOnlyWhileSettling() {
        SideSheetBehavior behavior = new SideSheetBehavior();
        // The tracker is set up as if a continue-settling runnable had been posted, with 3 as its
        // target.
        SideSheetBehavior.StateSettlingTracker settle = new SideSheetBehavior.StateSettlingTracker(behavior);
        settle.targetState = 3;
        settle.isContinueSettlingRunnablePosted = true;
        behavior.state = SideSheetBehavior.STATE_SETTLING;
        // Case 11 moves the behavior to targetState only while it is STATE_SETTLING, and clears
        // the posted flag.
        new ActionTask(settle, 11).run();
        assertEquals(3, behavior.state);
        assertFalse(settle.isContinueSettlingRunnablePosted);
        behavior.state = 1;
        // Outside the settling state the same case leaves state untouched.
        new ActionTask(settle, 11).run();
        assertEquals(1, behavior.state);
    }

    @Test
    public void syncStateResetsUnderItsLock() {
        List<String> resets = new ArrayList<>();
        SyncState state = new SyncState(() -> resets.add("reset"));
        state.pending = true;
        // Case 4 clears pending and runs the reset callback exactly once.
        new DispatchTask(state, 4).run();
        assertFalse(state.pending);
        assertEquals(Collections.singletonList("reset"), resets);
    }

    @Test
    public void metConstraintsStartTheWorkOnceWithATenMinuteTimer() {
        // The lambda given to the Dispatcher decides whether starting the work succeeds; this one
        // always returns true.
        DelayMetCommandHandler handler = new DelayMetCommandHandler("work-1", new DelayMetCommandHandler.Dispatcher((token, extras) -> true));
        // Case 5 starts the work, sets mCurrentState to 1 and registers the handler with the work
        // timer under the work id, together with a timeout runnable.
        new DispatchTask(handler, 5).run();
        assertEquals(1, handler.mCurrentState);
        assertSame(handler, handler.mDispatcher.mWorkTimer.listeners.get("work-1"));
        Runnable timeout = handler.mDispatcher.mWorkTimer.timers.get("work-1");
        // A second run keeps the same timeout runnable, so the timer is not restarted.
        new DispatchTask(handler, 5).run();
        assertSame(timeout, handler.mDispatcher.mWorkTimer.timers.get("work-1"));
        // After ten minutes of looper time the timeout has fired and removed its own entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(handler.mDispatcher.mWorkTimer.timers.isEmpty());

        DelayMetCommandHandler refused = new DelayMetCommandHandler("work-2", new DelayMetCommandHandler.Dispatcher((token, extras) -> false));
        // An existing timer entry is planted so the test can see that a refused start removes it.
        refused.mDispatcher.mWorkTimer.timers.put("work-2", () -> {});
        new DispatchTask(refused, 5).run();
        assertTrue(refused.mDispatcher.mWorkTimer.timers.isEmpty());
    }

    @Test
    public void appEventsQueueAtMostAThousandAndPostTenToTheGateway() throws Exception {
        List<String> bodies = new ArrayList<>();
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // endpoint.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only posts to this path, which contains the dataset id ds1 from the credentials, are
        // recorded; otherwise bodies stays empty and bodies.get(0) fails.
        server.createContext("/capi/ds1/events", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                bodies.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // A length of -1 tells the server the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String endpoint = "http://localhost:" + server.getAddress().getPort();
            ConversionsSender.INSTANCE.setCredentials(new ConversionsSender.Credentials(endpoint, "ds1", "key1"));
            List<Map<String, Object>> queued = new ArrayList<>();
            // 995 events leave the queue five short of the 1000 limit.
            for (int n = 0; n < 995; n++) {
                queued.add(Collections.<String, Object>singletonMap("n", n));
            }
            ConversionsSender.INSTANCE.setEvents(queued);
            JSONArray custom = new JSONArray();
            for (int n = 0; n < 10; n++) {
                custom.put(new JSONObject().put("_eventName", "event" + n).put("_logTime", n));
            }
            // The request carries the ten custom events as a JSON string in its tag and the
            // CUSTOM_APP_EVENTS marker in its graph object; case 7 queues them and posts a batch.
            ApiRequest request = new ApiRequest(null, "1234/activities", null, HttpMethod.POST, null, 0);
            request.setGraphObject(new JSONObject().put("event", "CUSTOM_APP_EVENTS"));
            request.setTag(custom.toString());
            new DispatchTask(request, 7).run();
        } finally {
            // Stopping in finally frees the port even when the dispatch throws.
            server.stop(0);
        }
        // 995 + 10 = 1005: the 5 oldest are dropped, then the next 10 oldest are posted.
        JSONObject body = new JSONObject(bodies.get(0));
        // accessKey comes from the credentials, and the first posted event has n = 5 because the
        // five oldest were dropped.
        assertEquals("key1", body.getString("accessKey"));
        assertEquals(10, body.getJSONArray("data").length());
        assertEquals(5, body.getJSONArray("data").getJSONObject(0).getInt("n"));
        List<Map<String, Object>> left = ConversionsSender.INSTANCE.getEvents();
        // 1000 − 10 = 990 remain, starting at n = 15; the newest is the last custom event,
        // converted with an event_name and an action_source of app.
        assertEquals(990, left.size());
        assertEquals(15, left.get(0).get("n"));
        Map<String, Object> last = left.get(989);
        assertEquals("event9", last.get("event_name"));
        assertEquals("app", last.get("action_source"));
    }

    @Test
    public void appIndexingStatusIsAskedForAndOffWithoutAnAnswer() {
        // Indexing is enabled, a session check is under way and an activity is current: the state
        // case 8 works from.
        AppIndexingManager.appIndexingEnabled.set(true);
        AppIndexingManager.checkingSession = true;
        AppIndexingManager.currentActivity = new Object();
        // Case 8 posts the session request for app 1234 with extinfo, and without an answer turns
        // indexing off and clears the activity and the checking flag.
        new DispatchTask("1234", 8).run();
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag(ApiRequest.TAG);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).msg, sent.get(0).msg.startsWith("POST 1234/app_indexing_session"));
        assertTrue(sent.get(0).msg, sent.get(0).msg.contains("extinfo"));
        assertFalse(AppIndexingManager.appIndexingEnabled.get());
        assertNull(AppIndexingManager.currentActivity);
        assertFalse(AppIndexingManager.checkingSession);
    }
}
