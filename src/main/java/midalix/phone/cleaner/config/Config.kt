/*
 * Sets up the application: it records itself in instance and GlobalState, creates the battery view
 * model and BatteryManager, then registers a BatteryBroadcastReceiver built around a
 * BatteryStateCallback for screen, battery and power broadcasts. The view model must exist before
 * any broadcast arrives, because the callback reads it on each event.
 */
package midalix.phone.cleaner.config

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.ViewModelProvider
import appstate.GlobalState
import bandwidth.TransferListener
import battery.BatteryState
import feedback.FeedbackSettingsViewModel
import midalix.phone.cleaner.activity.battery.receiver.BatteryBroadcastReceiver

class Config : Application() {

    companion object {
        @JvmField
        var instance: Config? = null

        fun getInstance(): Config? {
            return instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Only the first Application object to run this sets instance; a later onCreate keeps the
        // earlier one.
        if (instance == null)
            synchronized(Companion) { instance = this }

        GlobalState.config = this
        GlobalState.application = this


        // Built directly through the factory, not a ViewModelStore, so GlobalState's reference is
        // what keeps it alive.
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        GlobalState.batteryViewModel = factory.create(FeedbackSettingsViewModel::class.java)
        GlobalState.batteryManager = getSystemService(Context.BATTERY_SERVICE) as BatteryManager

        val batteryLiveData = GlobalState.batteryViewModel.uiState
        val batteryState: BatteryState? = batteryLiveData.value

        val batteryCallback: TransferListener = BatteryStateCallback(batteryState)
        val batteryBroadcast = BatteryBroadcastReceiver(batteryCallback)
        val batteryFilter = IntentFilter()
        batteryFilter.addAction(Intent.ACTION_SCREEN_OFF)
        batteryFilter.addAction(Intent.ACTION_SCREEN_ON)
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        batteryFilter.addAction(Intent.ACTION_BATTERY_LOW)
        batteryFilter.addAction(Intent.ACTION_BATTERY_OKAY)
        batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver can get the last battery
        // status as soon as it is registered.
        registerReceiver(batteryBroadcast, batteryFilter)
    }
}
