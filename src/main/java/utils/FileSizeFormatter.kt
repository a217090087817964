package utils

import android.app.Activity
import android.content.res.Configuration

/**
 * Keeps every screen's text at the size its layouts were drawn for, whatever font scale the
 * device is set to: on each resume the activity's configuration is read (prepare), its font scale
 * put back to 1 (refresh) and applied to the activity's resources (update).
 */
object FileSizeFormatter {
    private var configuration: Configuration? = null

    fun prepare(activity: Activity) {
        configuration = Configuration(activity.resources.configuration)
    }

    fun refresh(activity: Activity) {
        configuration?.fontScale = 1f
    }

    fun update(activity: Activity) {
        val config = configuration ?: return
        @Suppress("DEPRECATION")
        activity.resources.updateConfiguration(config, activity.resources.displayMetrics)
    }
}
