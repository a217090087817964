/*
 * Lets one instance act as any of several library callback and function interfaces, so it can be
 * passed wherever one of them is expected. Only apply and onCompleted read kind, and the other
 * methods act the same for every instance. Arguments are cast without checks, so each caller must
 * pass the type its method expects or a ClassCastException follows. Nothing but kind is stored,
 * and effects go to static settings objects and preferences.
 */
package app.callbacks

import android.content.Context
import android.database.Cursor
import androidx.preference.Preference
import app.reporting.ApiRequest
import app.reporting.HttpMethod
import app.reporting.LoggingBehavior
import app.reporting.SdkState as SdkSettings
import callback.ValueCallback
import cloudbridge.SettingsCallback
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import guard.CrashGuard as CrashShield
import com.google.android.gms.tasks.OnFailureListener as FailureListener
import java.io.Serializable
import lock.LockException
import monitor.Monitor
import org.json.JSONException
import prefs.Prefs
import store.EventStore
import events.EventTracker

/**
 * Shared implementation of several single-method callbacks; [kind] selects the behaviour where one method
 * serves more than one use.
 */
public class CallbackAdapter( val kind : Int) : ValueCallback, com.facebook.internal.FeatureManager.Callback, EventStore.Function<Any?, Any?>, TextInputLayout.OnEditTextAttachedListener,
    LibraryVersionComponent.VersionExtractor<Any?>, SuccessContinuation<Any?,Any?>,
    Preference.OnPreferenceChangeListener,
    FailureListener {
    override fun extract(input: Any?): String {
        return FirebaseCommonRegistrar.devicePlatform(input as Context)
    }
    override fun then(input: Any?): Task<Any?> {
        return FirebaseRemoteConfig.a(input as ConfigFetchHandler.FetchResponse?)
    }

    override fun onEditTextAttached(textInputLayout: TextInputLayout) {}

    /**
     * Returning true lets AndroidX keep the new value as the preference's state, and the same
     * Boolean is also written under the "aggressive" key.
     */
    public override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        Prefs.putBoolean("aggressive", newValue as Boolean)
        return true
    }

    override fun onFailure(error: Exception) {
        // Failures are ignored.
    }

    override fun apply(input: Any?): Any? {
// Kind 7 reads column 0 of the cursor's next row as a long and gives 0 when no row is left; for
// example, a single-row result holding 42 returns 42.
if(kind==7) {
    val result = input as Cursor
    return if (result.moveToNext()) result.getLong(0) else 0L
}
        // Every other kind throws with the input as the cause, so the input must be a Throwable or
        // null.
        throw LockException("Timed out while trying to acquire the lock.", input as Throwable?)
    }

    override fun onCompleted(enabled: Boolean) {
        // Kinds 1, 3 and 4 act only when enabled is true and never switch anything off, while
        // every other kind, 7 included, copies enabled into EventTracker either way.
        when (kind) {
            1 -> {
                if (enabled) {
                    SdkSettings.featureEnabled = true
                }
            }
            3 -> {
                if (enabled) {
                    // Monitor is skipped while CrashShield flags it, and any throwable from
                    // enabling or starting it goes to CrashShield, not the caller.
                    if (!CrashShield.isCrashing(Monitor::class.java)) {
                        try {
                            Monitor.isEnabled = true
                            Monitor.start()
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(Monitor::class.java, e)
                        }
                    }
                }
            }
            4 -> {
                if (enabled) {
                    try {
                        // Builds a GET for appId plus /cloudbridge_settings with SettingsCallback
                        // handling the reply, then sends it asynchronously; a JSONException stops
                        // it before sending.
                        val request = ApiRequest(null, SdkSettings.appId() + "/cloudbridge_settings", null,
                            HttpMethod.GET, SettingsCallback(), 32)
                        SdkSettings.isLoggingEnabled(LoggingBehavior.APP_EVENTS)
                        request.executeAsync()
                    } catch (e: JSONException) {
                        e.stackTraceToString()
                        SdkSettings.isLoggingEnabled(LoggingBehavior.APP_EVENTS)
                    }
                }
            }
            else -> {
                if (!CrashShield.isCrashing(EventTracker::class.java)) {
                    try {
                        EventTracker.enabled.set(enabled)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(EventTracker::class.java, e)
                    }
                }
            }
        }
    }

}
