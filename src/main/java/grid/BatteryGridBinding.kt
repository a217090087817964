package grid

import androidx.appcompat.widget.AppCompatTextView

/**
 * The battery screen's value cells, named by what BatteryInfoActivity writes into them.
 */
class BatteryGridBinding(
    val type_capacity: AppCompatTextView,
    val current: AppCompatTextView,
    val health: AppCompatTextView,
    val tvLastUseTime: AppCompatTextView,
    val battery_level: AppCompatTextView,
    val energy: AppCompatTextView,
    val charging: AppCompatTextView,
    val r_plugged: AppCompatTextView,
    val technology: AppCompatTextView,
    val temperature: AppCompatTextView,
    val voltage: AppCompatTextView,
    val scale: AppCompatTextView,
    val description: AppCompatTextView,
)
