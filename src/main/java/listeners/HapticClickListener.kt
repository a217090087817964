package listeners

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import feedback.FeedbackSettingsViewModel
import midalix.phone.cleaner.activity.battery.activity.BatteryInfoActivity

/**
 * The haptic-feedback switch: writes the system setting, or, without the write-settings grant,
 * turns the switch back and opens the grant screen.
 */
class HapticClickListener(
    private val activity: BatteryInfoActivity,
    private val launcher: ActivityResultLauncher<Intent>,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val haptic = activity.binding.status.haptic
        if (Settings.System.canWrite(activity)) {
            FeedbackSettingsViewModel.setHapticFeedback(haptic.isChecked)
        } else {
            haptic.isChecked = !haptic.isChecked
            activity.selectedIndex = 1
            launcher.launch(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.packageName)))
        }
    }
}
