/*
 * Drives the numbered modes of InitCallback, ReportCallback, StartupCallback and CallbackAdapter
 * and checks what each leaves behind. startSdk points the shared SdkState at the test application,
 * a fixed application id and an executor that runs tasks inline, so a callback's work has finished
 * when it returns. Requests show up as ShadowLog lines under ApiRequest.TAG, which sentBody
 * parses. Report files go under the cache folder's instrument directory. resetSdk restores the
 * static flags, the uncaught-exception handler and the ANR executor's queue that the tests change.
 */
package app.reporting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.facebook.internal.FeatureManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.callbacks.CallbackAdapter;
import crash.CrashHandler;
import events.EventTracker;
import flags.CrashShieldFlag;
import guard.CrashGuard;
import lock.LockException;
import monitor.Monitor;
import monitoring.AnrDetector;
import monitoring.AnrHandler;
import priority.PriorityMapping;
import runtime.TransportContext;
import startup.StartupTask;
import storage.AppPrefs;
import watch.Watcher;

@RunWith(RobolectricTestRunner.class)
public class SdkCallbacksTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test object is built, before any test installs its own handler, so
     * resetSdk can restore it.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void startSdk() {
        AppPrefs.preferences = context.getSharedPreferences("Preferences", 0);
        SdkState.context = context;
        SdkState.applicationId = "1234";
        // Runs each task on the calling thread, so its effects are in place when onCompleted
        // returns.
        SdkState.executor = Runnable::run;
    }

    @After
    public void resetSdk() {
        // These are static fields, so they are reset here to keep one test's switched-on features
        // out of the next.
        FeatureManager.enabledFeatures.clear();
        UserSettingsManager.autoLogEnabled = true;
        SdkState.initFeatureEnabled = SdkState.reportFeatureEnabled = SdkState.featureEnabled = false;
        Monitor.isEnabled = Watcher.enabled = CrashGuard.enabled = CrashShieldFlag.enabled = false;
        EventTracker.enabled.set(false);
        CrashHandler.instance = null;
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        AnrHandler.enabled.set(false);
        ((ScheduledThreadPoolExecutor) AnrDetector.executor).getQueue().clear();
    }

    private File report(String name, String json) throws IOException {
        File dir = new File(context.getCacheDir(), "instrument");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(json);
        }
        return file;
    }

    /** The body of the one request sent, from the request the SDK stand-in logs. */
    private JSONObject sentBody(String path) throws Exception {
        // Expects exactly one logged request; the message is the method, the path, a space and
        // then the JSON body.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(ApiRequest.TAG);
        assertEquals(1, logs.size());
        // The path follows the application id set in startSdk, as in 1234/instruments.
        String prefix = "POST " + path + " ";
        assertTrue(logs.get(0).msg, logs.get(0).msg.startsWith(prefix));
        return new JSONObject(logs.get(0).msg.substring(prefix.length()));
    }

    @Test
    public void emptyFolderPreferenceModesStoreTheirBoxInPreferences() {
        Preference box = new CheckBoxPreference(context);
        // Each call stores the box's new value under its own key and returns true. The reads below
        // default to the opposite of the expected value, so a missing key would fail.
        assertTrue(new StartupCallback(9).onPreferenceChange(box, false));
        assertTrue(new CallbackAdapter(12).onPreferenceChange(box, true));
        assertTrue(new InitCallback(10).onPreferenceChange(box, false));
        assertTrue(new ReportCallback(12).onPreferenceChange(box, false));
        assertTrue(new StartupCallback(10).onPreferenceChange(box, true));
        SharedPreferences stored = context.getSharedPreferences("Preferences", 0);
        assertFalse(stored.getBoolean("generic", true));
        assertTrue(stored.getBoolean("aggressive", false));
        assertFalse(stored.getBoolean("empty", true));
        assertFalse(stored.getBoolean("auto_white", true));
        assertTrue(stored.getBoolean("corpse", false));
    }

    @Test
    public void activeTransportContextsAreReadWithTheGivenQuery() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER)");
        // Only context 1 gets events below; context 2 has none. Context 1's extras are the Base64
        // text of the single byte 7.
        Object[][] contexts = {{1, "cct", 2, Base64.encodeToString(new byte[] {7}, 0)}, {2, "unused", 1, null}};
        for (Object[] row : contexts) {
            ContentValues values = new ContentValues();
            values.put("_id", (Integer) row[0]);
            values.put("backend_name", (String) row[1]);
            values.put("priority", (Integer) row[2]);
            values.put("extras", (String) row[3]);
            db.insert("transport_contexts", null, values);
        }
        for (int event = 0; event < 2; event++) {
            ContentValues values = new ContentValues();
            values.put("context_id", 1);
            db.insert("events", null, values);
        }

        // Both events belong to context 1, yet it appears once, and context 2, with no events, is
        // left out.
        List<?> active = (List<?>) new InitCallback(4).apply(db);
        assertEquals(1, active.size());
        TransportContext only = (TransportContext) active.get(0);
        assertEquals("cct", only.backendName);
        // The stored priority 2 is mapped to HIGHEST, and the extras come back decoded.
        assertEquals(PriorityMapping.Priority.HIGHEST, only.priority);
        assertArrayEquals(new byte[] {7}, only.extras);
    }

    @Test
    public void cursorModesReadTheirColumns() {
        MatrixCursor blobs = new MatrixCursor(new String[] {"bytes"});
        blobs.addRow(new Object[] {new byte[] {1, 2, 3}});
        blobs.addRow(new Object[] {new byte[] {4, 5}});
        assertEquals(true, new ReportCallback(4).apply(blobs));
        // This mode joins the byte arrays of both rows into one: {1,2,3} and {4,5} give
        // {1,2,3,4,5}.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, (byte[]) new ReportCallback(5).apply(blobs));
        assertEquals(false, new InitCallback(5).apply(blobs));

        MatrixCursor longs = new MatrixCursor(new String[] {"n"});
        longs.addRow(new Object[] {42L});
        longs.addRow(new Object[] {7L});
        // The same cursor is passed on, so each call reads the next row: 42, then 7. Once the rows
        // run out, the StartupCallback mode gives null and the CallbackAdapter mode gives 0.
        assertEquals(42L, new StartupCallback(0).apply(longs));
        assertEquals(7L, new CallbackAdapter(7).apply(longs));
        assertNull(new StartupCallback(0).apply(longs));
        assertEquals(0L, new CallbackAdapter(7).apply(longs));
        // With no cursor at all, this mode throws LockException.
        assertThrows(LockException.class, () -> new CallbackAdapter(0).apply(null));
    }

    @Test
    public void featureCallbacksSwitchOnTheirFeatureOnlyWhenEnabled() {
        new InitCallback(0).onCompleted(false);
        assertFalse(SdkState.initFeatureEnabled);
        new InitCallback(0).onCompleted(true);
        new ReportCallback(1).onCompleted(true);
        new CallbackAdapter(1).onCompleted(true);
        new CallbackAdapter(3).onCompleted(true);
        new ReportCallback(2).onCompleted(true);
        new StartupCallback(2).onCompleted(true);
        assertTrue(SdkState.initFeatureEnabled && SdkState.reportFeatureEnabled && SdkState.featureEnabled);
        assertTrue(Monitor.isEnabled && Watcher.enabled && EventTracker.enabled.get());
        new CallbackAdapter(5).onCompleted(false);
        // An onCompleted(false) switches a feature off again, not only leaves it unset.
        assertFalse(EventTracker.enabled.get());

        // A class the crash shield has marked as crashing is left alone.
        CrashGuard.enabled = true;
        // Marks Monitor as having thrown while the guard is on; after that, the callback below
        // does not switch it back on.
        CrashGuard.handleThrowable(Monitor.class, new IllegalStateException());
        Monitor.isEnabled = false;
        new CallbackAdapter(3).onCompleted(true);
        assertFalse(Monitor.isEnabled);
    }

    @Test
    public void executorModesHandTheirTaskToTheSdkExecutorAndDropARejectedOne() {
        List<Runnable> tasks = new ArrayList<>();
        SdkState.executor = tasks::add;
        new InitCallback(1).onCompleted(true);
        new StartupCallback(1).onCompleted(true);
        assertTrue(tasks.get(0) instanceof com.facebook.appevents.AppEventsTask);
        assertTrue(tasks.get(1) instanceof StartupTask);

        // The calls below must return normally when the executor refuses their task; the test
        // would fail if the exception got through.
        SdkState.executor = task -> { throw new RejectedExecutionException(); };
        new InitCallback(1).onCompleted(true);
        new StartupCallback(1).onCompleted(true);
    }

    @Test
    public void crashReportModeInstallsItsHandlerOnceAndUploadsValidShieldReports() throws Exception {
        FeatureManager.enabledFeatures.add(FeatureManager.Feature.CrashShield);
        report("shield_log_1.json", "{\"callstack\":\"at a.b\",\"timestamp\":1}");
        // A shield report without a callstack; only the first file should end up in the request.
        report("shield_log_2.json", "{\"timestamp\":2}");
        List<Throwable> crashes = new ArrayList<>();
        // Records crashes in place of the platform handler, so the test can see what the installed
        // handler passes on.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));

        new InitCallback(2).onCompleted(true);
        JSONObject body = sentBody("1234/instruments");
        assertEquals("at a.b", new JSONObject(body.getString("crash_shield")).getString("callstack"));
        assertTrue(CrashShieldFlag.enabled && CrashGuard.enabled);
        CrashHandler installed = CrashHandler.instance;
        // A second install leaves the first handler in place instead of wrapping it again.
        new InitCallback(3).onCompleted(true);
        assertSame(installed, Thread.getDefaultUncaughtExceptionHandler());

        IllegalStateException crash = new IllegalStateException();
        // The installed handler passes the crash on to the handler it replaced, which records it
        // once.
        installed.uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, crashes.size());
        assertSame(crash, crashes.get(0));
    }

    @Test
    public void errorReportModeSendsValidReportsNewestFirst() throws Exception {
        report("error_log_1.json", "{\"error_message\":\"older\",\"timestamp\":1}");
        report("error_log_2.json", "{\"error_message\":\"newer\",\"timestamp\":2}");
        // Lacks error_message, so it is dropped; the other two are sent with timestamp 2 before
        // timestamp 1.
        report("error_log_3.json", "{\"timestamp\":3}");
        new ReportCallback(3).onCompleted(true);
        JSONArray sent = new JSONArray(sentBody("1234/instruments").getString("error_reports"));
        assertEquals(2, sent.length());
        assertEquals("newer", new JSONObject(sent.getString(0)).getString("error_message"));
        assertEquals("older", new JSONObject(sent.getString(1)).getString("error_message"));
    }

    @Test
    public void errorReportModeTreatsAnUnlistableReportFolderAsEmpty() throws Exception {
        // A plain file named instrument takes the folder's place, so it cannot be listed, and an
        // empty list is sent.
        assertTrue(new File(context.getCacheDir(), "instrument").createNewFile());
        new ReportCallback(3).onCompleted(true);
        assertEquals("[]", sentBody("1234/instruments").getString("error_reports"));
    }

    @Test
    public void anrModeStartsTheDetectorOnlyOnce() {
        new StartupCallback(3).onCompleted(true);
        new StartupCallback(3).onCompleted(true);
        assertTrue(AnrHandler.enabled.get());
        // Two calls leave one task queued, so the detector is scheduled once.
        assertEquals(1, ((ScheduledThreadPoolExecutor) AnrDetector.executor).getQueue().size());
    }

    @Test
    public void reportFeatureModeRegistersTheReportFeaturesOnlyWhileLogging() {
        FeatureManager.enabledFeatures.add(FeatureManager.Feature.CrashReport);
        FeatureManager.enabledFeatures.add(FeatureManager.Feature.AnrReport);
        UserSettingsManager.autoLogEnabled = false;
        // With automatic logging off, no crash handler is installed even though both report
        // features are enabled.
        new ReportCallback(0).onCompleted(true);
        assertNull(CrashHandler.instance);

        UserSettingsManager.autoLogEnabled = true;
        new ReportCallback(0).onCompleted(true);
        assertSame(CrashHandler.instance, Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(AnrHandler.enabled.get());
    }

    @Test
    public void gatewaySettingsAreRequestedFromTheAppsPath() {
        new CallbackAdapter(4).onCompleted(true);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(ApiRequest.TAG);
        assertEquals(1, logs.size());
        // The trailing space is the separator before an empty body.
        assertEquals("GET 1234/cloudbridge_settings ", logs.get(0).msg);
    }
}
