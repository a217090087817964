/*
 * Works like InitCallback: the mode given at construction decides what each interface method does.
 * As a database function, mode 4 tests whether a cursor has rows, mode 5 joins the blobs in the
 * first column, mode 6 builds TransportContext objects from the rows of InitCallback's mode-4
 * query, and the other modes serialize a crash report. As a feature callback, mode 0 starts three
 * further feature checks, mode 1 sets a flag, mode 2 starts Watcher, and the other modes collect
 * stored error reports, sort them and send up to 1000. The remaining methods are one-line
 * delegations.
 */
package app.reporting

import android.content.Context
import android.database.Cursor
import android.util.Base64

import androidx.preference.Preference

import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage

import errorreport.ErrorReport
import guard.CrashGuard
import instrument.ReportFiles
import monitoring.ReportComparator
import monitoring.SendReportsCallback
import prefs.Prefs
import priority.PriorityMapping
import runtime.TransportContext
import store.EventStore
import transport.Transformer
import watch.Watcher

import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.Collections

import org.json.JSONArray

/**
 * mode is the only field. It must suit the interface the instance is used through, because each
 * apply branch casts its argument without checking.
 */
class ReportCallback(
    @JvmField val mode: Int,
) : FeatureManager.Callback,
    EventStore.Function<Any?, Any?>,
    LibraryVersionComponent.VersionExtractor<Context>,
    ComponentRegistrarProcessor,
    Transformer<Any?, Any?>,
    SuccessContinuation<ConfigFetchHandler.FetchResponse, Void>,
    INativeTokenGeneratorListener,
    Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any?,
    ): Boolean {
        // Stores the new value under the key auto_white. A non-Boolean value throws, and returning
        // true keeps the change.
        Prefs.putBoolean("auto_white", newValue as Boolean)
        return true
    }

    override fun apply(obj: Any?): Any? {
        return when (mode) {
            // True for any result with at least one row, false for an empty one.
            4 -> (obj as Cursor).count > 0
            5 -> {
                // Joins the blob column of every row into one array
                val cursor: Cursor = obj as Cursor
                val blobs = ArrayList<ByteArray>()
                var total = 0
                // The sizes are summed first so that one exact-sized array can be allocated. With
                // blobs of 3 and 5 bytes, total is 8 and the second blob is copied at offset 3.
                while (cursor.moveToNext()) {
                    val blob = cursor.getBlob(0)
                    blobs.add(blob)
                    total += blob.size
                }
                // An empty cursor gives a zero-length array.
                val bytes = ByteArray(total)
                var offset = 0
                for (i in 0 until blobs.size) {
                    val chunk = blobs[i]
                    System.arraycopy(chunk, 0, bytes, offset, chunk.size)
                    offset += chunk.size
                }
                bytes
            }
            6 -> {
                val cursor: Cursor = obj as Cursor
                val list = ArrayList<Any?>()
                while (cursor.moveToNext()) {
                    // Column indexes follow the query in InitCallback mode 4: 1 is the backend
                    // name, 2 the priority and 3 the extras. Column 0, the id, is not used.
                    val builder = TransportContext.builder()
                    builder.setBackendName(cursor.getString(1))
                    builder.setPriority(
                        PriorityMapping.fromValue(
                            cursor.getInt(2)
                        )
                    )
                    val string: String? = cursor.getString(3)
                    // Extras are stored as Base64 text, and flag 0 is Base64.DEFAULT. A null
                    // column leaves extras null rather than an empty array.
                    builder.extras = if (string == null) null else Base64.decode(string, 0)
                    list.add(builder.build())
                }
                list
            }
            else -> DataTransportCrashlyticsReportSender.reportToBytes(obj as CrashlyticsReport)
        }
    }

    override fun onCompleted(enabled: Boolean) {
        when (mode) {
            0 -> {
                if (enabled && UserSettingsManager.isLoggingEnabled()) {
                    // Each check gets a new callback whose mode picks the handler. InitCallback(2)
                    // reaches its crash-handler branch, ReportCallback(3) reaches the error-report
                    // branch below, and StartupCallback(3) reaches its ANR branch. None of the
                    // three checks is made while logging is off.
                    FeatureManager.checkFeature(FeatureManager.Feature.CrashReport, InitCallback(2))
                    FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport, ReportCallback(3))
                    FeatureManager.checkFeature(FeatureManager.Feature.AnrReport, StartupCallback(3))
                }
            }
            1 -> {
                if (enabled) {
                    // Only ever sets the flag to true.
                    SdkState.reportFeatureEnabled = true
                }
            }
            2 -> {
                if (enabled) {
                    // Watcher is marked enabled before start, so the flag stays set if start
                    // throws. The throwable then goes to CrashGuard, and later calls skip this
                    // step while CrashGuard reports Watcher as crashing.
                    if (!CrashGuard.isCrashing(Watcher::class.java)) {
                        try {
                            Watcher.enabled = true
                            Watcher.start()
                        } catch (th: Throwable) {
                            CrashGuard.handleThrowable(Watcher::class.java, th)
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    if (UserSettingsManager.isLoggingEnabled() && !com.facebook.internal.Utility.isDataProcessingRestricted()) {
                        val path: File? = ReportFiles.reportDir()
                        val files: Array<File> = if (path == null) {
                            arrayOf()
                        } else {
                            // Only files accepted by GuardReportFilter(2) are read. A missing
                            // directory or a failed listing yields none.
                            path.listFiles(guardlog.GuardReportFilter(2)) ?: arrayOf()
                        }

                        val reports = ArrayList<ErrorReport>()
                        val length = files.size
                        for (index in 0 until length) {
                            val f = files[index]
                            val report = ErrorReport(f)
                            // Reports that lack a message or a timestamp are left out.
                            if (report.message != null && report.timestamp != null) {
                                reports.add(report)
                            }
                        }
                        // ReportComparator(1) sets the send order. Sorting is skipped for zero or
                        // one report, since such a list has only one order.
                        val comparator = ReportComparator(1)
                        if (reports.size > 1) {
                            Collections.sort(reports, comparator)
                        }

                        // Sends at most 1000 reports
                        val reportArray = JSONArray()
                        // With 1500 reports, the first 1000 after sorting go into the array, yet
                        // SendReportsCallback still receives the full list of 1500.
                        for (i in reports.indices) {
                            if (i >= 1000) {
                                break
                            }
                            reportArray.put(reports.get(i))
                        }

                        ReportFiles.sendReports("error_reports", reportArray, SendReportsCallback(1, reports))
                    }
                }
            }
        }
    }

    override fun extract(obj: Context): String {
        // Returns the target SDK version read from the context.
        return FirebaseCommonRegistrar.targetSdkVersion(obj)
    }

    override fun onReady(str: String) {
        // Keeps the generated token in memory only.
        InMemoryTokenStorage.setNativeToken(str);
    }

    override fun processRegistrar(componentRegistrar: ComponentRegistrar): List<Component<*>> {
        // Returns the registrar's components without changing or filtering them.
        return componentRegistrar.getComponents()
    }

    override fun then(obj: ConfigFetchHandler.FetchResponse?): Task<Void> {
        return FirebaseRemoteConfig.c(obj)
    }
}
