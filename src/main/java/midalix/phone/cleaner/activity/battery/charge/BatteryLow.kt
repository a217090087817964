/*
 * Alert screen that sounds the default ringtone and vibrates on a fresh launch, then keeps a meter
 * view in step with the shared battery view model. onCreate inflates the alarm layout, sets click
 * handlers that open other screens, and registers lifecycle observers: uiState goes to
 * updateMeter, message goes to StateLogger. FunctionObserver adapts a one-argument function to
 * Observer. onDestroy ends the sound and vibration.
 */
package midalix.phone.cleaner.activity.battery.charge

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import androidx.lifecycle.Observer
import app.startup.BaseActivity
import app.ui.binding.SummaryBinding
import battery.BatteryState
import battery.BatteryStatus
import feedback.FeedbackSettingsViewModel
import kotlin.jvm.internal.FunctionAdapter
import logging.Logs
import appstate.GlobalState
import app.ui.binding.DashboardBinding
import midalix.phone.cleaner.activity.battery.matter.BatteryMeterView
import midalix.phone.cleaner.activity.empty.activity.Empty
import midalix.phone.cleaner.activity.junk.ClearJunk
import android.view.View
import ui.actions.ClickHandler
import vibration.VibrationHelper

class BatteryLow : BaseActivity() {
    lateinit var binding: SummaryBinding
    lateinit var viewModel: FeedbackSettingsViewModel
    lateinit var ringtone: Ringtone
    lateinit var vibrator: Vibrator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // Obtained ahead of inflation, so onDestroy can stop both.
            ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))

            // Sound and vibration start only on first creation, so restoring the activity stays
            // silent.
            run {

                binding = SummaryBinding.inflateAlarm(layoutInflater)

                setContentView(binding.rootView)
                if (supportActionBar != null) {
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    supportActionBar?.setDisplayShowHomeEnabled(true)
                    supportActionBar?.elevation = 0f
                }

                // Skipping play() when the ringtone is already sounding avoids overlapping
                // playback.
                if (savedInstanceState == null && !ringtone.isPlaying) {
                    ringtone.play()
                    // From API 26 the effect comes from VibrationHelper; earlier releases vibrate
                    // through the 500 ms overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationHelper.createEffect())
                    } else {
                        vibrator.vibrate(500)
                    }
                }

                (binding.actionButton as View).setOnClickListener(ClickHandler(this, 5))
                viewModel = GlobalState.batteryViewModel

                // Every uiState value is cast to BatteryState and shown in the meter; a value of
                // another type throws ClassCastException.
                viewModel
                    .uiState
                    .observe(
                        this,
                        FunctionObserver {
                            updateMeter(this, it as BatteryState) })

                viewModel = GlobalState.batteryViewModel
                try {

                    // The message stream is sent to the shared StateLogger, which writes each
                    // value to the log.
                    viewModel.message.observe(this, FunctionObserver(StateLogger.Companion.instance))
                    viewModel
                        .uiState
                        .observe(
                            this,
                            FunctionObserver {
                                updateMeter(this, it as BatteryState) })
                } catch (e: Exception) {
                    // Registration failures are logged instead of thrown, so the two click
                    // listeners below are still set.
                    Logs.error(e)
                }

                (binding.listView as DashboardBinding).contentView.setOnClickListener {

                    // Opens Empty through startActivityIfPermitted with the "EMPTY_FOLDER" tag.
                    startActivityIfPermitted(Empty::class.java, "EMPTY_FOLDER") }

                (binding.listView as DashboardBinding).extraView.setOnClickListener {

                    startActivityIfPermitted(ClearJunk::class.java, "JUNK_FILE") }

        }
    }

    /**
     * Ringtone and vibrator were assigned first in onCreate, so both can be stopped here even if
     * no alert played.
     */
    override fun onDestroy() {
        super.onDestroy()
        ringtone.stop()
        vibrator.cancel()
    }

    companion object {

        @JvmField
        val mode = 0

        /**
         * Static helper used by the observer lambdas; headerView must be a BatteryMeterView, which
         * takes the level and the charging flag.
         */
        @JvmStatic
        fun updateMeter(activity: BatteryLow, state: BatteryState) {
            (activity.binding.headerView as BatteryMeterView).setChargeLevel(state.level)
            (activity.binding.headerView as BatteryMeterView).setCharging(state.isCharging())
        }
    }

    class StateLogger : Function1<Any?, Unit> {
        public override operator fun invoke(value: Any?) {
            // A null value survives this nullable cast and logs as "null"; other non-BatteryStatus
            // values throw.
            val status = value as BatteryStatus?
            Logs.log("Battery Sate:$status")
        }

        companion object {
            val instance: StateLogger

            /**
             * A single shared instance means observers wrapping it hold the same delegate and
             * compare equal.
             */
            init {
                instance = StateLogger()
            }
        }
    }

    // Observer backed by a function; two of them are equal when they wrap the same function.
    class FunctionObserver(private val function: Function1<Any?, Unit>) :
        Observer<Any?>, FunctionAdapter {
        /**
         * Passes each value straight to the wrapped function.
         */
        public override fun onChanged(t: Any?) {
            function(t)
        }

        public override fun getFunctionDelegate(): Function<*> {
            return function
        }

        /**
         * Requires the other object to be both Observer and FunctionAdapter and compares
         * delegates; two observers made from distinct lambdas are never equal.
         */
        public override fun equals(other: Any?): Boolean {
            val isAdapter = other is Observer<*> && other is FunctionAdapter
            return isAdapter && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        }

        /**
         * Hash comes from the delegate, consistent with equals.
         */
        public override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }

}
