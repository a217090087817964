/*
 * Refreshes Info's RAM texts and progress bar each time the sampling loop sends the value 1
 * through the channel. It reads Info's public fields directly and ignores any other value.
 */
package midalix.phone.cleaner.activity.fragment

import android.annotation.SuppressLint
import util.FileSizeFormatter
import midalix.phone.cleaner.R
import kotlinx.coroutines.flow.FlowCollector

class UsageCollector(private val info: Info) : FlowCollector<Int> {
    @SuppressLint("SetTextI18n")
    override suspend fun emit(value: Int) {
        when (value) {
            1 -> {
                info.binding.lineChartLiner.animate()
                // Example: 3 GB used of 4 GB gives the text "75 %", the same formula the loop uses
                // for ramPercent.
                val percent = ((info.usedRam * 100) / info.totalRam).toInt()
                info.binding.txtRamPercent.text = percent.toString() + " %"
                info.binding.progressRam.progress = info.ramPercent
                // Stored back on Info so that onSaveInstanceState can save the formatted text.
                info.txtUsedRam = "${
                    FileSizeFormatter.formatSize(
                        info.usedRam
                    )
                } ${info.getContext()?.getString(R.string.usof)} ${
                    FileSizeFormatter.formatSize(
                        info.totalRam
                    )
                }"
                info.binding.txtUsedram.text = info.txtUsedRam
            }
        }
    }
}
