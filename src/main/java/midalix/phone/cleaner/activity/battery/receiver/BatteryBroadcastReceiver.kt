package midalix.phone.cleaner.activity.battery.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.SystemClock
import appstate.GlobalState
import bandwidth.TransferListener
import battery.BatteryState
import battery.BatteryStatus

/**
 * Registered by Config. Each battery broadcast becomes the BatteryState posted to
 * GlobalState.batteryViewModel (set at once: broadcasts arrive on the main thread, so the
 * listener reads the new state), and the listener call that opens the matching screen:
 * power connected -> onPause, battery low -> onResume, battery changed -> onStop,
 * battery okay / power disconnected -> onDestroy, screen on/off -> onStart.
 */
class BatteryBroadcastReceiver(private val listener: TransferListener) : BroadcastReceiver() {
    private var last: Intent? = null
    private var plugTime = SystemClock.elapsedRealtime()
    private var chargeStartLevel = 0
    private var chargeEndLevel = 0
    private var levelTime = 0L
    private var levelSeen = -1
    private var msPerLevel = 0L

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_BATTERY_CHANGED -> {
                val before = levelSeen
                last = intent
                post(context)
                // The broadcast also comes on every voltage or temperature change; only a new level
                // is handed on.
                if (levelSeen != before) listener.onStop()
            }
            Intent.ACTION_POWER_CONNECTED -> {
                plugTime = SystemClock.elapsedRealtime()
                chargeStartLevel = last?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0
                message("Power connected")
                listener.onPause()
            }
            Intent.ACTION_POWER_DISCONNECTED -> {
                plugTime = SystemClock.elapsedRealtime()
                chargeEndLevel = last?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0
                message("Power disconnected")
                listener.onDestroy()
            }
            Intent.ACTION_BATTERY_LOW -> {
                message("Battery low")
                listener.onResume()
            }
            Intent.ACTION_BATTERY_OKAY -> {
                message("Battery okay")
                listener.onDestroy()
            }
            else -> {
                message(intent.action.toString())
                listener.onStart()
            }
        }
    }

    private fun message(text: String) {
        GlobalState.batteryViewModel.message.value = BatteryStatus(text)
    }

    private fun post(context: Context) {
        val i = last ?: return
        val raw = i.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        val scale = i.getIntExtra(BatteryManager.EXTRA_SCALE, 100).coerceAtLeast(1)
        val level = raw * 100 / scale
        val status = i.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        val health = i.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
        val plugged = i.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
        val now = SystemClock.elapsedRealtime()
        // Time per percent from the last level step, for the time left while discharging.
        if (levelSeen >= 0 && level != levelSeen) msPerLevel = (now - levelTime) / Math.abs(level - levelSeen)
        if (level != levelSeen) { levelSeen = level; levelTime = now }
        val manager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val remaining = if (charging) manager.computeChargeTimeRemaining().coerceAtLeast(0)
            else msPerLevel * level
        val chargeMode = when {
            health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> 2
            i.getIntExtra("max_charging_current", 0) > 1_500_000 -> 1
            else -> 0
        }
        GlobalState.batteryViewModel.uiState.value = (BatteryState(level, raw, scale, plugged, health,
            i.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0), i.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f,
            i.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: "", chargeMode, chargeStartLevel, chargeEndLevel,
            now - plugTime, remaining, manager.getLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER), charging))
    }
}
