package app.dashboard

import android.os.Build
import android.os.Environment
import android.view.View
import androidx.core.content.ContextCompat
import midalix.phone.cleaner.R
import midalix.phone.cleaner.activity.fragment.Info
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tb.MediaStats
import util.FileSizeFormatter

class MemoryDetailsLoader(private val info: Info) {


    suspend fun load() {
        // Returns without touching any view when info has no context.
        val context = info.context ?: return

        // Skipped on a zero total to avoid dividing by zero, so the internal percentage views keep
        // their old values.
        if (info.totalInternal != 0L) {
            val percentInternal = (info.usedInternal * 100 / info.totalInternal).toInt()
            info.binding.u.setProgress(percentInternal)
            info.binding.A.setText(
                "${(info.usedInternal * 100 / info.totalInternal).toInt()} %"
            )
        }
        val txtUsedInternal =
            (FileSizeFormatter.formatSize(info.usedInternal)
                    + " " + context.getString(R.string.usof) + " "
                    + FileSizeFormatter.formatSize(info.totalInternal))
        info.binding.x.setText(txtUsedInternal)
        info.binding.z.setText(info.dataPath)

        // From Android 11 all-files access is required; earlier versions need both read and write
        // storage grants, where 0 means granted.
        val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(
                context,
                "android.permission.READ_EXTERNAL_STORAGE"
            ) == 0 && ContextCompat.checkSelfPermission(
                context,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) == 0
        }

        // Without permission the media count and size views are left unchanged.
        if (hasPermission) {
            val mediaStats = MediaStats(context)


            // The four queries run one after another off the main thread; each pair's first is
            // shown as a count, its second as a size.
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
            info.binding.m.setText("( ${imgStats.first} )")
            info.binding.o.setText("( ${videoStats.first} )")
            info.binding.i.setText("( ${audioStats.first} )")
            info.binding.k.setText("( ${docStats.first} )")

            info.binding.n.setText("( ${FileSizeFormatter.formatSize(imgStats.second)} )")
            info.binding.p.setText("( ${FileSizeFormatter.formatSize(videoStats.second)} )")
            info.binding.j.setText("( ${FileSizeFormatter.formatSize(audioStats.second)} )")
            info.binding.l.setText("( ${FileSizeFormatter.formatSize(docStats.second)} )")
        }

        info.sysPercent = (info.usedSys * 100 / info.totalSys).toInt()
        info.binding.v.setProgress(info.sysPercent)
        info.binding.B.setText(
            (""
                    + (info.usedSys * 100 / info.totalSys).toInt())
                .toString() + " %"
        )
        info.txtUsedSys = (FileSizeFormatter.formatSize(info.usedSys) + " "
                + info.context?.getString(R.string.usof)
                + " " + FileSizeFormatter.formatSize(info.totalSys))
        info.binding.E.setText(info.txtUsedSys)
        info.binding.C.setText(info.systemPath)
        // meminfoMap must be non-null here or this throws; isZramAvail is never reset to false in
        // this method.
        if (!info.meminfoMap!!.isEmpty()) {
            info.isZramAvail = true
            // A missing or non-numeric key counts as 0; for example, 2097152 divided by 1024 gives
            // 2048.
            val totalZram = (
                info.meminfoMap?.get("swaptotal")?.trim()?.toString()?.toLongOrNull() ?: 0L
            ) / 1024L
            info.totalZram = totalZram
            // For example, a total of 2048 minus free 524288/1024 = 512 gives 1536 used.
            val usedZram = (info.totalZram
                    - (info.meminfoMap?.get("swapfree")?.trim()?.toString()?.toLongOrNull() ?: 0L) / 1024L)
            info.usedZram = usedZram
        }
        // A zero total hides the swap section, so the percentages below never divide by zero.
        if (info.isZramAvail && info.totalZram > 0) {

            info.binding.b.setVisibility(View.VISIBLE)
            val per = if (info.totalZram == 0L) 0 else (info.usedZram * 100 / info.totalZram).toInt()
            info.binding.w.setProgress(per)
            info.binding.F.setText(
                (FileSizeFormatter.formatSize(info.usedZram.toLong())
                        + " " + info.context?.getString(R.string.usof) + " "
                        + FileSizeFormatter.formatSize(info.totalZram))
            )
            info.binding.G.setText(
                (""
                        + (info.usedZram * 100 / info.totalZram).toInt())
                    .toString() + " %"
            )
        } else {
            info.binding.b.setVisibility(View.GONE)
        }
    }

}
