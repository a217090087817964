/*
 * Runs on the given Looper and turns numeric message codes from the junk scan and clean work into
 * updates on the ClearJunk activity. Three codes write a progress line into the header's content
 * view. Three set a readiness flag and call refreshSummary, and three set a flag and call
 * onCleanFinished. Codes outside these nine are ignored.
 */
package app.junk.screen

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.appcompat.widget.AppCompatTextView
import app.junk.model.JunkItem
import midalix.phone.cleaner.R
import midalix.phone.cleaner.activity.junk.ClearJunk

class JunkMessageHandler(val activity: ClearJunk, looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        // Progress codes update the scan text; finish codes set a flag and notify the activity.
        when (msg.what) {
            4098 -> {
                // msg.obj must be a JunkItem here, because any other object makes the cast throw
                // on the handler's thread.
                val message = activity.resources.getString(R.string.scan) + " : " + (msg.obj as JunkItem).path
                (activity.getBinding().headerBinding.contentView as AppCompatTextView).text = message
            }

            4099 -> {
                activity.isDataReady = true
                activity.refreshSummary()
            }

            4114 -> {
                // Same text as the 4098 branch, but with a double-colon separator.
                val message = activity.resources.getString(R.string.scan
                ) + " :: " + (msg.obj as JunkItem).path
                (activity.getBinding().headerBinding.contentView as AppCompatTextView).text = message
            }

            4115 -> {
                activity.isProcessReady = true
                activity.refreshSummary()
            }

            4130 -> {
                // Shows the item's parentName rather than its path.
                val message = activity.resources.getString(R.string.scan) + " : " + (msg.obj as JunkItem).parentName
                (activity.getBinding().headerBinding.contentView as AppCompatTextView).text = message
            }

            4131 -> {
                activity.isScanReady = true
                activity.refreshSummary()
            }

            4352 -> {
                activity.isPrepared = true
                activity.onCleanFinished()
            }

            4353 -> {
                activity.isFinishReady = true
                activity.onCleanFinished()
            }

            4354 -> {
                activity.isCleanReady = true
                activity.onCleanFinished()
            }
        }
    }
}
