/*
 * Fills the storage dashboard from the values held in Info: internal storage usage, per-type media
 * counts and sizes when storage access is granted, system partition usage, and a swap card built
 * from the parsed meminfo map. Info is shared state in both directions, since load reads its used
 * and total byte fields and writes sysPercent, txtUsedSys, isZramAvail, totalZram and usedZram
 * back into it. The four media queries run one after another on the IO dispatcher. Each
 * withContext returns to the caller's context before the binding is touched.
 */
package app.dashboard

import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.view.View
import androidx.core.content.ContextCompat
import midalix.phone.cleaner.R
import midalix.phone.cleaner.activity.fragment.Info
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mediastats.MediaStats
import util.FileSizeFormatter

class MemoryDetailsLoader(private val info: Info) {


    suspend fun load() {
        // A null context ends load before any view or Info field changes.
        val context = info.context ?: return

        // The check avoids dividing by zero; with a total of 0 the progress bar and percent text
        // keep what they showed before. Integer division truncates, so 999 used of 1000 gives 99,
        // not 100.
        if (info.totalInternal != 0L) {
            val percentInternal = (info.usedInternal * 100 / info.totalInternal).toInt()
            info.binding.progressInternal.setProgress(percentInternal)
            info.binding.txtInternalPercent.setText(
                "${(info.usedInternal * 100 / info.totalInternal).toInt()} %"
            )
        }
        // This text is set even when the total is 0, giving two formatted sizes joined by the usof
        // string.
        val txtUsedInternal =
            (FileSizeFormatter.formatSize(info.usedInternal)
                    + " " + context.getString(R.string.usof) + " "
                    + FileSizeFormatter.formatSize(info.totalInternal))
        info.binding.txtUsedInternal.setText(txtUsedInternal)
        info.binding.txtInternalPath.setText(info.dataPath)

        // From Android 11 all-files access is required; earlier versions need both read and write
        // storage grants.
        val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(
                context,
                "android.permission.READ_EXTERNAL_STORAGE"
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) == PackageManager.PERMISSION_GRANTED
        }

        // Without access, the media count and size fields keep their earlier text.
        if (hasPermission) {
            val mediaStats = MediaStats(context)


            // Each result is read as a pair, with the count first and the total bytes second.
            val docStats = withContext(Dispatchers.IO) {
                mediaStats.totalDocuments()
            }
            val imgStats = withContext(Dispatchers.IO) {
                mediaStats.totalImages()
            }
            val videoStats = withContext(Dispatchers.IO) {
                mediaStats.totalVideos()
            }
            val audioStats = withContext(Dispatchers.IO) {
                mediaStats.totalAudio()
            }

            // Update UI
            info.binding.txtImageCount.setText("( ${imgStats.first} )")
            info.binding.txtVideoCount.setText("( ${videoStats.first} )")
            info.binding.txtAudioCount.setText("( ${audioStats.first} )")
            info.binding.txtDocumentCount.setText("( ${docStats.first} )")

            info.binding.txtImageSize.setText("( ${FileSizeFormatter.formatSize(imgStats.second)} )")
            info.binding.txtVideoSize.setText("( ${FileSizeFormatter.formatSize(videoStats.second)} )")
            info.binding.txtAudioSize.setText("( ${FileSizeFormatter.formatSize(audioStats.second)} )")
            info.binding.txtDocumentSize.setText("( ${FileSizeFormatter.formatSize(docStats.second)} )")
        }

        // The percent is kept in info.sysPercent as well as shown. For example, 12 GiB used of 16
        // GiB gives 75.
        info.sysPercent = (info.usedSys * 100 / info.totalSys).toInt()
        info.binding.progressSystem.setProgress(info.sysPercent)
        info.binding.txtSystemPercent.setText(
            (""
                    + (info.usedSys * 100 / info.totalSys).toInt())
                .toString() + " %"
        )
        // The text is stored on Info before it is shown.
        info.txtUsedSys = (FileSizeFormatter.formatSize(info.usedSys) + " "
                + info.context?.getString(R.string.usof)
                + " " + FileSizeFormatter.formatSize(info.totalSys))
        info.binding.txtUsedSystem.setText(info.txtUsedSys)
        info.binding.txtSystemPath.setText(info.systemPath)
        // The !! makes a null map throw here. An empty map leaves isZramAvail and the zram sizes
        // as Info already held them.
        if (!info.meminfoMap!!.isEmpty()) {
            info.isZramAvail = true
            // A missing or non-numeric key counts as 0; the kB values become bytes, for example
            // 2097152 kB gives 2147483648.
            val totalZram = (
                info.meminfoMap?.get("swaptotal")?.trim()?.toString()?.toLongOrNull() ?: 0L
            ) * 1024L
            info.totalZram = totalZram
            // For example, a total of 2 GiB minus 512 MiB free gives 1.5 GiB used.
            val usedZram = (info.totalZram
                    - (info.meminfoMap?.get("swapfree")?.trim()?.toString()?.toLongOrNull() ?: 0L) * 1024L)
            info.usedZram = usedZram
        }
        // Both conditions matter: a map without a swaptotal key still sets isZramAvail but yields
        // a total of 0, which hides the card.
        if (info.isZramAvail && info.totalZram > 0) {

            info.binding.swapCard.setVisibility(View.VISIBLE)
            // For example, 1.5 GiB used of 2 GiB gives 75.
            val percent = if (info.totalZram == 0L) 0 else (info.usedZram * 100 / info.totalZram).toInt()
            info.binding.progressSwap.setProgress(percent)
            info.binding.txtUsedSwap.setText(
                (FileSizeFormatter.formatSize(info.usedZram.toLong())
                        + " " + info.context?.getString(R.string.usof) + " "
                        + FileSizeFormatter.formatSize(info.totalZram))
            )
            info.binding.txtSwapPercent.setText(
                (""
                        + (info.usedZram * 100 / info.totalZram).toInt())
                    .toString() + " %"
            )
        } else {
            info.binding.swapCard.setVisibility(View.GONE)
        }
    }

}
