package app.junk.screen

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.appcompat.widget.AppCompatTextView
import app.junk.model.JunkItem
import midalix.phone.cleaner.R
import midalix.phone.cleaner.activity.junk.ClearJunk

/**
 * Applies scan and clean events to the activity. It changes views, so it needs the main looper.
 */
class JunkMessageHandler(val activity: ClearJunk, looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        val actv = activity
        // Progress codes update the scan text; finish codes set a flag and notify the activity.
        when (msg.what) {
            // For 4098, 4114 and 4130, msg.obj must be a JunkItem, or the cast throws.
            4098 -> {
                val message = actv.resources.getString(R.string.scan) + " : " + (msg.obj as JunkItem).path
                (actv.getBinding().headerBinding.contentView as AppCompatTextView).text = message
            }

            // Each scan's finish code sets its own flag before refreshSummary runs.
            4099 -> {
                actv.isDataReady = true
                actv.refreshSummary()
            }

            4114 -> {
                val tmp = actv.resources.getString(R.string.scan
                ) + " :: " + (msg.obj as JunkItem).path
                (actv.getBinding().headerBinding.contentView as AppCompatTextView).text = tmp
            }

            4115 -> {
                actv.isProcessReady = true
                actv.refreshSummary()
            }

            4130 -> {
                val message = actv.resources.getString(R.string.scan) + " : " + (msg.obj as JunkItem).parentName
                (actv.getBinding().headerBinding.contentView as AppCompatTextView).text = message
            }

            4131 -> {
                actv.isScanReady = true
                actv.refreshSummary()
            }

            // The three clean codes each set a flag, then call onCleanFinished.
            4352 -> {
                actv.isPrepared = true
                actv.onCleanFinished()
            }

            4353 -> {
                actv.isFinishReady = true
                actv.onCleanFinished()
            }

            4354 -> {
                actv.isCleanReady = true
                actv.onCleanFinished()
            }
        }
    }
}
