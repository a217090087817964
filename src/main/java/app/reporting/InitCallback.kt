/*
 * Runs one of several behaviours, chosen by the mode fixed at construction, so a single type can
 * act as a feature-check callback, a database function, a transformer, a version extractor and a
 * preference listener. For feature checks, mode 0 sets a flag in SdkState, mode 1 queues a
 * background task, and any other mode installs a crash handler, uploads stored crash-shield
 * reports and turns on the guard flags. As a function or transformer, mode 4 reads the transport
 * contexts that have events through ReportCallback(6), mode 5 advances a cursor, and the other
 * modes serialize a message to bytes. The remaining methods each make one static call or do
 * nothing.
 */
package app.reporting

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import androidx.preference.Preference

import com.facebook.internal.FeatureManager
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances

import crash.CrashHandler
import flags.CrashShieldFlag
import guard.CrashGuard
import guardlog.GuardReport
import guardlog.GuardReportFilter
import instrument.ReportFiles
import prefs.Prefs
import store.EventStore
import sync.SyncManager
import threadcheck.ThreadCheckHandler
import transport.ScheduleCallback
import transport.Transformer

import java.io.File
import java.io.Serializable
import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

/**
 * mode is the only field and never changes. A caller must pick a mode that matches the interface
 * it passes the instance through, because apply casts its argument without checking and a wrong
 * pairing throws ClassCastException.
 */
class InitCallback(
    @JvmField val mode: Int,
) : FeatureManager.Callback,
    ScheduleCallback,
    EventStore.Function<Any?, Any?>,
    LibraryVersionComponent.VersionExtractor<Context>,
    Transformer<Any?, Any?>,
    IInvocationCallbackInvoker,
    Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any?,
    ): Boolean {
        // A value that is not a Boolean throws here. Returning true lets the preference keep the
        // new value.
        Prefs.putBoolean("empty", newValue as Boolean)
        return true
    }

    override fun apply(obj: Any?): Any? {
        return when (mode) {
            4 -> {
                val database: SQLiteDatabase = obj as SQLiteDatabase
                // The query hands its cursor to ReportCallback(6), which turns each row into a
                // TransportContext. distinct keeps one row per context even when that context has
                // many events. The empty argument array matches the query having no placeholders.
                EventStore.withCursor(
                    database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    ),
                    ReportCallback(6)
                ) as List<*>
            }
            // Returns whether the cursor could move to another row, so an exhausted or empty
            // result gives false.
            5 -> (obj as Cursor).moveToNext()
            // Every mode other than 4, 5 and 7 falls through to else, which assumes a PerfMetric.
            7 -> (obj as MessagingClientEventExtension).toByteArray()
            else -> (obj as PerfMetric).toByteArray()
        }
    }

    override fun onCompleted(enabled: Boolean) {
        when (mode) {
            0 -> {
                if (enabled) {
                    // The flag is only ever set to true here. A false result leaves the existing
                    // value unchanged.
                    SdkState.initFeatureEnabled = true
                }
            }
            1 -> {
                if (enabled) {
                    // Skipped while CrashGuard reports SyncManager as crashing. The inner catch
                    // drops an Exception from execute, so only errors, or a failure to create the
                    // task, reach CrashGuard under SyncManager.
                    if (!CrashGuard.isCrashing(SyncManager::class.java)) {
                        try {
                            val task = com.facebook.appevents.AppEventsTask(3)
                            try {
                                SdkState.executor().execute(task)
                            } catch (e: Exception) {
                                // A rejected task is dropped
                            }
                        } catch (th: Throwable) {
                            CrashGuard.handleThrowable(SyncManager::class.java, th)
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    // Holding CrashHandler.lock makes the instance check and the installation one
                    // step, so two concurrent callbacks cannot chain two handlers. Stored reports
                    // are sent first, even when a handler is already installed.
                    synchronized(CrashHandler.lock) {
                        if (UserSettingsManager.isLoggingEnabled()) {
                            CrashHandler.Companion.sendReports()
                        }
                        if (CrashHandler.instance != null) {
                            Log.w("y4.b", "Already enabled!")
                        } else {
                            // The current default handler is handed to the new CrashHandler before
                            // the new one replaces it. Installation happens only while instance is
                            // still null.
                            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                            val handler = CrashHandler(previousHandler)
                            CrashHandler.instance = handler
                            Thread.setDefaultUncaughtExceptionHandler(handler)
                        }
                    }
                    if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                        CrashShieldFlag.enabled = true
                        if (UserSettingsManager.isLoggingEnabled() && !com.facebook.internal.Utility.isDataProcessingRestricted()) {
                            val path: File? = ReportFiles.reportDir()
                            // A missing directory and a failed listing both give an empty array,
                            // so the loop then does nothing.
                            val files: Array<File> = if (path == null)
                                arrayOf()
                            else
                                path.listFiles(GuardReportFilter(0)) ?: arrayOf()
                            val list = ArrayList<ApiRequest>()
                            for (f in files) {
                                val report = GuardReport(f)
                                // Invalid reports are neither sent nor removed here.
                                if (report.isValid()) {
                                    val params = JSONObject()
                                    try {
                                        params.put("crash_shield", report.toString())
                                        val graphPath =
                                            String.format("%s/instruments", *arrayOf<Any?>(SdkState.appId()))
                                        // Each valid report gets its own POST request carrying an
                                        // UploadCallback built from that report, so each response
                                        // is tied to its report.
                                        list.add(ApiRequest.Companion.newPostRequest(null, graphPath, params, UploadCallback(report, 1)))
                                    } catch (e: JSONException) {
                                        // The report is skipped
                                    }
                                }
                            }
                            // No batch is built when no report was valid, so Validate is never
                            // handed an empty batch.
                            if (!list.isEmpty()) {
                                val batch = RequestBatch(list)
                                com.facebook.internal.Validate.notEmptyAndContainsNoNulls(batch)
                                RequestTask(batch).executeOnExecutor(SdkState.executor())
                            }
                        }
                        // CrashGuard is turned on whenever the CrashShield feature is on, even if
                        // logging is off and no reports were sent.
                        CrashGuard.enabled = true
                    }
                    if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                        // Reading the field loads the thread check handler
                        ThreadCheckHandler.state
                    }
                }
            }
        }
    }

    /**
     * Ignores the scheduling result, including any exception.
     */
    override fun onSchedule(e: Exception?) {}

    override fun extract(obj: Context): String {
        // Returns the installer package read from the context.
        return FirebaseCommonRegistrar.installerPackage(obj)
    }

    override fun invokeCallback(invocation: Invocation?) {
        SharedInstances.a(invocation)
    }
}
