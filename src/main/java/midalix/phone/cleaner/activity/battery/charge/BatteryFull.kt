/*
 * Alert screen that, on a fresh launch, plays the default ringtone and vibrates, then mirrors
 * battery state from the shared view model into a meter view. onCreate inflates the card layout,
 * wires click handlers and registers lifecycle observers: uiState values reach updateMeter and
 * message values reach StateLogger. FunctionObserver turns any one-argument function into an
 * Observer. onDestroy stops the sound and vibration.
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
import app.ui.binding.CardItemBinding
import battery.BatteryState
import battery.BatteryStatus
import feedback.FeedbackSettingsViewModel
import kotlin.jvm.internal.FunctionAdapter
import logging.Logs
import appstate.GlobalState
import app.ui.binding.DashboardBinding
import midalix.phone.cleaner.activity.battery.matter.BatteryMeterView
import midalix.phone.cleaner.activity.junk.ClearJunk
import ui.actions.ClickHandler
import ui.listener.ClickDispatcher
import vibration.VibrationHelper

class BatteryFull : BaseActivity() {
    lateinit var binding: CardItemBinding
    lateinit var viewModel: FeedbackSettingsViewModel
    lateinit var ringtone:Ringtone
    lateinit var vibrator: Vibrator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ringtone and vibrator are fetched before any layout work, so onDestroy has both to stop.
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // Alarm and vibration start only on first creation, so a restored activity does not
            // sound again.
            run {
                binding = CardItemBinding.inflate(layoutInflater)
                setContentView(binding.rootView)

                if (supportActionBar != null) {
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    supportActionBar?.setDisplayShowHomeEnabled(true)
                    supportActionBar?.elevation = 0f
                }

                // The isPlaying check keeps a second play() from overlapping a ringtone already
                // sounding.
                if (savedInstanceState == null && !ringtone.isPlaying) {
                    ringtone.play()
                    // API 26 and up vibrate with an effect object from VibrationHelper; older
                    // releases use the 500 ms duration overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationHelper.createEffect())
                    } else {
                        vibrator.vibrate(500)
                    }
                }

                binding.cardView.setOnClickListener(ClickDispatcher(this, 1))
                viewModel = GlobalState.batteryViewModel

                // Each uiState value is cast to BatteryState and pushed into the meter; a value of
                // another type throws ClassCastException.
                viewModel
                        .uiState
                        .observe(
                                this,
                                FunctionObserver {
                                        updateMeter(this, it as BatteryState) })

                viewModel = GlobalState.batteryViewModel
                try {
                    // Message values go to the shared StateLogger instance, which logs them.
                    viewModel.message.observe(this, FunctionObserver(StateLogger.Companion.instance))
                    viewModel
                            .uiState
                            .observe(
                                    this,
                                    FunctionObserver {
                                            updateMeter(this, it as BatteryState) })
                } catch (e: Exception) {
                    // A failure while registering these observers is logged, and the click wiring
                    // below still runs.
                    Logs.error(e)
                }

                (binding.indicatorView as DashboardBinding).contentView.setOnClickListener(
                ClickHandler(this, 4))

                (binding.indicatorView as DashboardBinding).extraView.setOnClickListener {
                    startActivityIfPermitted(ClearJunk::class.java, "JUNK_FILE") }

            }
        }

    /**
     * Both objects exist from the top of onCreate, so they are stopped even when the alert never
     * sounded.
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
         * Static helper the observer lambdas call with the activity; textView must be a
         * BatteryMeterView, which receives the level and the charging flag.
         */
        @JvmStatic
        fun updateMeter(activity: BatteryFull, state: BatteryState) {
            (activity.binding.textView as BatteryMeterView).setChargeLevel(state.level)
            (activity.binding.textView as BatteryMeterView).setCharging(state.isCharging())
        }
    }

    class StateLogger : Function1<Any?, Unit> {
        public override operator fun invoke(value: Any?) {
            // Null passes this nullable cast and is logged as "null"; a value of any other type
            // throws.
            val status = value as BatteryStatus?
            Logs.log("Battery Sate:$status")
        }

        companion object {
            val instance: StateLogger

            /**
             * One shared instance gives every observer wrapping it the same delegate, so those
             * observers compare equal.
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
         * Forwards each value unchanged to the wrapped function.
         */
        public override fun onChanged(t: Any?) {
            function(t)
        }

        public override fun getFunctionDelegate(): Function<*> {
            return function
        }

        /**
         * Equal only to objects that are both Observer and FunctionAdapter with an equal delegate;
         * observers built from separate lambdas differ.
         */
        public override fun equals(other: Any?): Boolean {
            val isAdapter = other is Observer<*> && other is FunctionAdapter
            return isAdapter && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        }

        /**
         * Hashes the delegate, so equal observers share a hash code.
         */
        public override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }

}
