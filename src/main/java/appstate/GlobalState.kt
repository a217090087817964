/*
 * Holds process-wide references that Config.onCreate fills in; the lateinit fields throw if they
 * are read before that runs.
 */
package appstate

import android.app.Application
import android.os.BatteryManager
import feedback.FeedbackSettingsViewModel
import midalix.phone.cleaner.config.Config

object GlobalState {
    var config: Config? = null
    lateinit var batteryViewModel: FeedbackSettingsViewModel
    var batteryManager: BatteryManager? = null
    lateinit var application: Application
}
