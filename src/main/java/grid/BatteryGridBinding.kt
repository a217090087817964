package grid

import androidx.appcompat.widget.AppCompatTextView

/**
 * The battery screen's value cells, named by what BatteryInfoActivity writes into them.
 */
class BatteryGridBinding(
    val level: AppCompatTextView,
    val chargeMode: AppCompatTextView,
    val plugged: AppCompatTextView,
    val tvLastUseTime: AppCompatTextView,
    val lastCharge: AppCompatTextView,
    val energy: AppCompatTextView,
    val charging: AppCompatTextView,
    val temperature: AppCompatTextView,
    val voltage: AppCompatTextView,
    val capacity: AppCompatTextView,
    val remainingCapacity: AppCompatTextView,
    val health: AppCompatTextView,
    val technology: AppCompatTextView,
)
