package listeners

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import midalix.phone.cleaner.activity.battery.activity.BatteryInfoActivity

/**
 * A touch on the screen-off timeout spinner: without the write-settings grant the spinner stays
 * shut and the grant screen opens instead.
 */
class SpinnerTouchListener(
    private val activity: BatteryInfoActivity,
    private val launcher: ActivityResultLauncher<Intent>,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (Settings.System.canWrite(activity)) return false
        if (event.action == MotionEvent.ACTION_UP) {
            activity.selectedIndex = 0
            launcher.launch(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.packageName)))
        }
        return true
    }
}
