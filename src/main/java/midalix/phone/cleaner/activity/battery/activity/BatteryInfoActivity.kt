/*
 * Shows battery details and three system settings (haptic feedback, screen-off timeout, sound
 * effects) on one screen. onCreate binds the views by hand, works out the battery design capacity
 * once, and registers LiveData observers on a shared view model: uiState fills the battery grid,
 * and the settings values drive the switches and the timeout spinner. onResume reads the three
 * values from Settings.System into the view model, so the observers refresh the controls each time
 * the screen comes back. The spinner works both ways: ScreenTimeoutSelector turns the stored
 * milliseconds into a position, and ScreenTimeoutListener turns a chosen position back into
 * milliseconds and writes it.
 */
package midalix.phone.cleaner.activity.battery.activity

import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.gridlayout.widget.GridLayout
import androidx.viewbinding.ViewBindings
import ads.AdmobConfig
import app.startup.BaseActivity
import battery.BatteryStatus
import app.list.SettingsClickListener
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ResultContract
import appstate.GlobalState
import grid.BatteryGridBinding
import binding.ViewBindingHolder
import holders.ResultHandler
import midalix.phone.cleaner.R
import listeners.HapticClickListener
import listeners.SpinnerTouchListener
import logging.Logs
import feedback.FeedbackSettingsViewModel

class BatteryInfoActivity : BaseActivity() {
    /**
     * Set in onCreate; its binding part holds the battery grid texts and its status part holds the
     * settings controls, so nothing may touch it before onCreate has run.
     */
    lateinit var binding: ResultHandler
    companion object {
        /**
         * Spinner position used when the stored timeout has no matching entry in the timeout
         * array.
         */
        const val INITIAL_INDEX: Int = 0
    }
    lateinit var viewModel: FeedbackSettingsViewModel
    /**
     * Design capacity in mAh, computed once in onCreate and read by every uiState update; 0.0 when
     * neither source gives a value.
     */
    var batteryCapacity = 0.0
    @JvmField
    var selectedIndex = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout's root must be a ScrollView, because it is cast to one when the ResultHandler
        // is built.
        val view = layoutInflater.inflate(R.layout.activity_app_usage, null, false)
        val battery = view.findRequired<GridLayout>(R.id.batteryinfo)
        val batteryText = BatteryGridBinding(
            level = battery.findRequired<AppCompatTextView>(R.id.btr1),
            chargeMode = battery.findRequired<AppCompatTextView>(R.id.btr10),
            plugged = battery.findRequired<AppCompatTextView>(R.id.btr11),
            tvLastUseTime = battery.findRequired<AppCompatTextView>(R.id.btr12),
            lastCharge = battery.findRequired<AppCompatTextView>(R.id.btr13),
            energy = battery.findRequired<AppCompatTextView>(R.id.btr2),
            charging = battery.findRequired<AppCompatTextView>(R.id.btr3),
            temperature = battery.findRequired<AppCompatTextView>(R.id.btr4),
            voltage = battery.findRequired<AppCompatTextView>(R.id.btr5),
            capacity = battery.findRequired<AppCompatTextView>(R.id.btr6),
            remainingCapacity = battery.findRequired<AppCompatTextView>(R.id.btr7),
            health = battery.findRequired<AppCompatTextView>(R.id.btr8),
            technology = battery.findRequired<AppCompatTextView>(R.id.btr9)
        )
        val settings = view.findRequired<RelativeLayout>(R.id.headerappusage)
        val settingsBinding = ViewBindingHolder(
            settings,
            settings.findRequired<SwitchCompat>(R.id.hapticFeedbackSwitch),
            settings.findRequired<LinearLayoutCompat>(R.id.id1),
            settings.findRequired<LinearLayoutCompat>(R.id.id2),
            settings,
            settings.findRequired<AppCompatSpinner>(R.id.screenOffTimeoutSpinner),
            settings.findRequired<SwitchCompat>(R.id.soundEffectsSwitch)
        )
        binding = ResultHandler(
            view as ScrollView,
            batteryText,
            settingsBinding,
            4
        )
        // Content is set only after every required view has been found, so a missing ID fails here
        // with the ID's resource name.
        setContentView(binding.root)
        this.supportActionBar?.run {
            setElevation(0F)
            title = getString(R.string.battery_information)
            setDisplayHomeAsUpEnabled(true)
            show()
        }
        AdmobConfig(this).showPopupAds(this)
        // These entries are in seconds: the selector divides the stored milliseconds by 1000
        // before looking them up, and the listener multiplies by 1000 before writing.
        val screenTimeouts = resources.getIntArray(R.array.screen_off_timeout_value)
        viewModel = GlobalState.batteryViewModel
        viewModel.message.observe(this, BatteryStateLogger)
        // Design capacity from the hidden PowerProfile API, else estimated from charge counter and level
        batteryCapacity = try {
            // Loading the hidden class by reflection; any failure, such as the class or method
            // being absent or blocked, drops into the catch branch.
            Class.forName("com.android.internal.os.PowerProfile")
                .getConstructor(Context::class.java)
                .newInstance(this@BatteryInfoActivity)
                .let {
                    Class.forName("com.android.internal.os.PowerProfile")
                        .getMethod("getBatteryCapacity")
                        .invoke(it) as Double
                }
        } catch (e: Exception) {
            // Fallback: full capacity estimated from the present charge and the present
            // percentage.
            val batteryManager = getSystemService(BATTERY_SERVICE) as BatteryManager
            val currentNow =
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
            val capacity =
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            // getIntProperty gives Int.MIN_VALUE for a property the device does not support.
            // Example: a charge counter of 2,000,000 µAh at 50% gives 2,000,000 / 50 = 40,000,
            // then / 10.0 = 4000.0 mAh; the first division is an integer division, so any
            // remainder is dropped.
            if (currentNow != Int.MIN_VALUE && capacity != Int.MIN_VALUE) {
                (currentNow / capacity / 10.0)
            } else {
                0.0
            }
        }
        // Runs on each new battery state and rewrites every field of the grid.
        viewModel.uiState.observe(this) {
            binding.binding.run {
                level.text = "${it.level}${getString(R.string.pur)}"
                energy.text = it.energy().toString()
                // Reads chargePlug, while the plugged row below reads a separate plugged value
                // with partly different strings.
                charging.text = when (it.chargePlug) {
                    BatteryManager.BATTERY_PLUGGED_AC -> getString(R.string.accharge)
                    BatteryManager.BATTERY_PLUGGED_WIRELESS -> getString(R.string.wir)
                    BatteryManager.BATTERY_PLUGGED_USB -> getString(R.string.usb)
                    else -> "--"
                }
                temperature.text = "${it.temperature} \u2103"
                // Millivolts to volts, so 3850 shows as "3.85 V".
                voltage.text = "${(it.voltage / 1000f)} V"
                capacity.text = "${batteryCapacity.toInt()} mAh"
                // Estimate from the design capacity and the level, so 4000 mAh at level 35 shows
                // 1400 mAh.
                remainingCapacity.text = "${(batteryCapacity * it.level / 100).toInt()} mAh"

                health.text = when (it.health) {
                    BatteryManager.BATTERY_HEALTH_GOOD -> getString(R.string.battery_health_good)
                    BatteryManager.BATTERY_HEALTH_COLD -> getString(R.string.battery_health_cold)
                    BatteryManager.BATTERY_HEALTH_DEAD -> getString(R.string.battery_health_dead)
                    BatteryManager.BATTERY_HEALTH_OVERHEAT -> getString(R.string.battery_health_overheat)
                    BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> getString(R.string.battery_health_over_voltage)
                    BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> getString(
                        R.string.battery_health_unspecified_failure
                    )

                    // Listed apart, but it gives the same text as any unmapped health value.
                    BatteryManager.BATTERY_HEALTH_UNKNOWN -> getString(R.string.unknown)
                    else -> getString(R.string.unknown)
                }

                technology.text = it.technology
                // Only 0, 1 and 2 map to strings; any other mode shows "--".
                chargeMode.text = when (it.chargeMode) {
                    0 -> getString(R.string.normal)
                    1 -> getString(R.string.fastcharge)
                    2 -> getString(R.string.overch)
                    else -> "--"
                }
                plugged.text = when (it.plugged) {
                    BatteryManager.BATTERY_PLUGGED_AC -> getString(R.string.battery_plugged_ac)
                    BatteryManager.BATTERY_PLUGGED_USB -> getString(R.string.usb)
                    BatteryManager.BATTERY_PLUGGED_WIRELESS -> getString(R.string.battery_plugged_wireless)
                    else -> "--"
                }
                // Example: a duration of 5,400,000 ms gives 1 hour and 30 minutes, so the
                // hour-and-minute format is used; 90,000 ms gives 0 hours and 1 minute, so the
                // minute format is used. The seconds value is kept to at least 1.
                tvLastUseTime.text = if (it.duration > 0) {
                    val hours = (it.duration / (1000 * 60 * 60)).toInt()
                    val minutes = (it.duration % (1000 * 60 * 60) / (1000 * 60)).toInt()
                    val seconds =
                        (it.duration % 216000000000L / 1000).toInt().coerceAtLeast(1)
                    when {
                        hours > 0 -> String.format(
                            getString(R.string.duration_time_h_min),
                            hours,
                            minutes
                        )

                        minutes > 0 -> String.format(getString(R.string.duration_time_min), minutes)
                        else -> String.format(getString(R.string.duration_time_second), seconds)
                    }
                } else {
                    "--"
                }
                // Both levels are scaled to percent by levelScale. When no end level is recorded
                // (0), the present raw level takes its place. Example: scale 100, start 20, end 0,
                // raw 85 gives 20 and 85.
                lastCharge.text = String.format(
                    getString(R.string.last_charge_quantity),
                    it.chargeStartLevel * 100 / it.levelScale,
                    (if (it.chargeEndLevel == 0) it.rawLevel else it.chargeEndLevel) * 100 / it.levelScale
                )
            }
        }
        // The volume LiveData carries the screen-off timeout in milliseconds, which is put there
        // by onResume.
        viewModel.volume.observe(
            this,
            ScreenTimeoutSelector(screenTimeouts, this@BatteryInfoActivity)
        )
        // Registered in onCreate, as the result API requires registration before the activity is
        // started; the same launcher is given to all three settings listeners.
        val resultLauncher =
            registerForActivityResult(ResultContract()) {
                selectedIndex = -1
            }
        // The touch listener gets the launcher as well as the selection listener below.
        binding.status.screen_off_spinner.setOnTouchListener(
            SpinnerTouchListener(this@BatteryInfoActivity, resultLauncher)
        )
        binding.status.screen_off_spinner.onItemSelectedListener =
            ScreenTimeoutListener(screenTimeouts, this@BatteryInfoActivity)
        binding.status.haptic.setOnClickListener(
            HapticClickListener(
                this@BatteryInfoActivity,
                resultLauncher,
            )
        )
        // Observers only reflect the view model into the switches; the click listeners handle user
        // changes.
        viewModel.hapticEnabled.observe(this) {
            binding.status.haptic.isChecked = it
        }
        // The first argument is passed through to SettingsClickListener unchanged.
        binding.status.soundEffects.setOnClickListener(
            SettingsClickListener(
                1,
                this@BatteryInfoActivity,
                resultLauncher,
            )
        )
        viewModel.soundEnabled.observe(this) {
            binding.status.soundEffects.isChecked = it
        }
    }
    /**
     * Re-reads the settings each time the screen resumes, so changes made elsewhere show up here;
     * setting the values triggers the observers registered in onCreate.
     */
    override fun onResume() {
        super.onResume()
        viewModel.hapticEnabled.setValue(
            Settings.System.getInt(
                GlobalState.application.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED
            ) == 1
        )
        viewModel.volume.setValue(
            Settings.System.getInt(
                GlobalState.application.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT
            )
        )
        viewModel.soundEnabled.setValue(
            Settings.System.getInt(
                GlobalState.application.contentResolver, Settings.System.SOUND_EFFECTS_ENABLED
            ) == 1
        )
    }
    /**
     * Looks up a child view by ID and throws with the resource name instead of returning null, so
     * a layout mismatch shows at once.
     */
    private fun <T : View> View.findRequired(id: Int): T {
        return ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }
    /**
     * Observer that logs each value the message LiveData emits.
     */
    object BatteryStateLogger : (BatteryStatus) -> Unit {
        override fun invoke(state: BatteryStatus) {
            Logs.tag("AppUsageActivity")
            Logs.debug("Battery Sate:%s", state)
        }
    }
    /**
     * Moves the spinner to match a stored timeout given in milliseconds.
     */
    class ScreenTimeoutSelector(
        private val timeoutValues: IntArray, private val activity: BatteryInfoActivity
    ) : (Int) -> Unit {
        override fun invoke(timeout: Int) {
            // Example: 30,000 ms becomes 30; if 30 is at index 2 the spinner goes to 2, and if it
            // is missing indexOf gives -1 and INITIAL_INDEX is chosen.
            timeoutValues.indexOf(timeout / 1000).let {
                with(activity.binding.status.screen_off_spinner) {
                    if (it >= 0) setSelection(it, true) else setSelection(
                        BatteryInfoActivity.INITIAL_INDEX,
                        true
                    )
                }
            }
        }
    }
    /**
     * Writes the chosen timeout back to system settings. Nothing happens when the selection is
     * cleared, nor for the INITIAL_INDEX the selector shows for a timeout not in the array.
     */
    class ScreenTimeoutListener(
        private val timeoutValues: IntArray, private val activity: BatteryInfoActivity
    ) : AdapterView.OnItemSelectedListener {
        /**
         * Clearing the selection leaves system settings as they are.
         */
        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
            // The spinner positions are taken to line up with the timeout array, one entry per
            // item.
            val timeout = timeoutValues[pos]
            activity.viewModel.run {
                val context = GlobalState.application
                // Read with a default of 0, which divides to 0 seconds for the lookup below.
                val current = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 0)
                // Example: a stored 45,000 ms gives 45; if 45 is not in the array, this position-0
                // selection came from the selector's fallback and nothing is written.
                if (pos == BatteryInfoActivity.INITIAL_INDEX && timeoutValues.indexOf(current / 1000) < 0) return
                // Writing system settings needs the write-settings grant from API 23 on
                if (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.System.canWrite(
                        context
                    ) else {
                        true
                    }
                ) {
                    // Seconds back to milliseconds, so an entry of 60 is stored as 60,000.
                    Settings.System.putInt(
                        context.contentResolver,
                        Settings.System.SCREEN_OFF_TIMEOUT,
                        timeout * 1000
                    )
                }
            }
        }
    }
}
