/*
 * Acts as a mode-switched callback like the other two, except that apply ignores the mode. As a
 * feature callback, mode 0 registers an app-events settings callback and polls, mode 1 queues a
 * StartupTask, mode 2 starts EventTracker, and the other modes turn on ANR handling and start a
 * detector. Each branch runs only when the feature is enabled and sends failures to CrashGuard
 * under the class it concerns. The version extractor and both continuations pass their argument to
 * a single static call.
 */
package app.reporting

import android.content.Context
import android.database.Cursor

import androidx.preference.Preference

import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer

import events.EventTracker
import guard.CrashGuard
import monitoring.AnrDetector
import monitoring.AnrHandler
import prefs.Prefs
import startup.StartupLoader
import startup.StartupTask
import store.EventStore

import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * Mode selects the behaviour. In onPreferenceChange, mode 9 stores the "generic" preference and
 * every other mode stores "corpse".
 */
class StartupCallback(
    @JvmField val mode: Int,
) : FeatureManager.Callback,
    EventStore.Function<Any?, Any?>,
    LibraryVersionComponent.VersionExtractor<Context>,
    Continuation<Void, Int>,
    SuccessContinuation<ConfigContainer, Void>,
    Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any?,
    ): Boolean {
        when (mode) {
            9 -> Prefs.putBoolean("generic", newValue as Boolean)
            else -> Prefs.putBoolean("corpse", newValue as Boolean)
        }
        return true
    }

    /**
     * Reads only one row. With rows holding 42 and then 7 the result is 42, boxed as a Long, and
     * an empty cursor gives null.
     */
    override fun apply(obj: Any?): Any? {
        val cursor: Cursor = obj as Cursor
        return if (! cursor.moveToNext()) {
            null
        } else cursor.getLong(0)
    }

    override fun onCompleted(enabled: Boolean) {
        when (mode) {
            0 -> {
                if (enabled) {
                    // Both steps share one guard. A throw from either is recorded against
                    // AppEventsManager, and neither step runs while CrashGuard reports that class
                    // as crashing.
                    if (!CrashGuard.isCrashing(com.facebook.appevents.AppEventsManager::class.java)) {
                        try {
                            val callback = com.facebook.appevents.AppEventsSettingsCallback()
                            com.facebook.internal.FetchedAppSettingsManager.fetchedAppSettingsCallbacks.add(callback)
                            com.facebook.internal.FetchedAppSettingsManager.pollCallbacks()
                        } catch (th: Throwable) {
                            CrashGuard.handleThrowable(com.facebook.appevents.AppEventsManager::class.java, th)
                        }
                    }
                }
            }
            1 -> {
                if (enabled) {
                    if (!CrashGuard.isCrashing(StartupLoader::class.java)) {
                        try {
                            try {
                                // An Exception from creating or queuing the task is swallowed, so
                                // only errors reach CrashGuard under StartupLoader.
                                SdkState.executor().execute(StartupTask(0))
                            } catch (unused: Exception) {
                                // A rejected task is dropped
                            }
                        } catch (th: Throwable) {
                            CrashGuard.handleThrowable(StartupLoader::class.java, th)
                        }
                    }
                }
            }
            2 -> {
                if (enabled) {
                    if (!CrashGuard.isCrashing(EventTracker::class.java)) {
                        try {
                            // The flag is set before start, so it stays true if start throws.
                            EventTracker.enabled.set(true)
                            EventTracker.start()
                        } catch (th: Throwable) {
                            CrashGuard.handleThrowable(EventTracker::class.java, th)
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    // The class lock together with getAndSet(true) makes the setup run once. A
                    // second enabled callback finds the flag already true and does nothing.
                    synchronized(AnrHandler::class.java) {
                        if (!CrashGuard.isCrashing(AnrHandler::class.java)) {
                            try {
                                if (!AnrHandler.enabled.getAndSet(true)) {
                                    if (UserSettingsManager.isLoggingEnabled()) {
                                        // Stored reports are sent only when logging is on, but the
                                        // detector starts either way.
                                        AnrHandler.sendReports()
                                    }
                                    // The zero initial delay runs the task at once. A failure to
                                    // schedule is charged to AnrDetector rather than AnrHandler,
                                    // and the enabled flag stays true.
                                    if (!CrashGuard.isCrashing(AnrDetector::class.java)) {
                                        try {
                                            // Polls every 500 ms
                                            AnrDetector.executor.scheduleAtFixedRate(AnrDetector.task, 0L, 500, TimeUnit.MILLISECONDS)
                                        } catch (th: Throwable) {
                                            CrashGuard.handleThrowable(AnrDetector::class.java, th)
                                        }
                                    }
                                }
                            } catch (th: Throwable) {
                                CrashGuard.handleThrowable(AnrHandler::class.java, th)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun extract(obj: Context): String {
        // Returns the minimum SDK version read from the context.
        return FirebaseCommonRegistrar.minSdkVersion(obj)
    }

    override fun then(obj: ConfigContainer?): Task<Void> {
        return FirebaseRemoteConfig.e(obj)
    }

    @Throws(Exception::class)
    override fun then(task: Task<Void>): Int {
        return FcmBroadcastProcessor.b(task)
    }
}
