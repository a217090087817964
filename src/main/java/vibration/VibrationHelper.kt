package vibration

import android.os.VibrationEffect

/**
 * The battery alarm's vibration: half a second on, half a second off, repeated until cancelled.
 */
object VibrationHelper {
    @JvmStatic
    fun createEffect(): VibrationEffect = VibrationEffect.createWaveform(longArrayOf(0, 500, 500), 0)
}
