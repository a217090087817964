package scanner

import android.content.pm.PackageManager
import android.widget.ProgressBar
import android.widget.TextView
import app.whitelist.WhiteListStore
import midalix.phone.cleaner.activity.empty.activity.Empty
import java.io.File

/**
 * Deletes the empty folders under root, deepest first, showing a row on activity for each one.
 * A folder counts as empty when it holds nothing but empty folders and the files the filters
 * ignore. Whitelisted folders stay, and so does every folder above them.
 */
class EmptyFolderScanner(@JvmField val root: File) {
    /** "empty": empty folders are deleted. */
    @JvmField var deleteEmpty = false
    /** "auto_white": hidden folders (apps keep their state there) are left alone. */
    @JvmField var autoWhitelist = false
    /** Cleared to stop a running scan after the current top folder. */
    @JvmField var enabled = false
    /** "corpse": Android/data and Android/obb folders of apps no longer installed go whole. */
    @JvmField var deleteCorpses = false
    @JvmField var activity: Empty? = null
    private var genericFilter = false
    private var aggressiveFilter = false
    private var count = 0L

    /** generic ignores system clutter files; aggressive ignores every hidden file too. */
    fun setFilters(generic: Boolean, aggressive: Boolean) {
        genericFilter = generic
        aggressiveFilter = aggressive
    }

    /** Returns how many folders were deleted. Runs on a worker thread; views change on the UI thread. */
    fun scan(progressBar: ProgressBar, textView: TextView): Long {
        val whiteList = WhiteListStore.instance.loadWhiteList()
        val folders = root.listFiles()?.filter { it.isDirectory } ?: emptyList()
        activity!!.runOnUiThread { progressBar.max = folders.size }
        for ((index, folder) in folders.withIndex()) {
            if (!enabled) break
            activity!!.runOnUiThread { textView.text = folder.path }
            clean(folder, whiteList)
            activity!!.runOnUiThread { progressBar.progress = index + 1 }
        }
        return count
    }

    /** True when dir was deleted. */
    private fun clean(dir: File, whiteList: List<String>): Boolean {
        if (dir.path in whiteList || autoWhitelist && dir.name.startsWith(".")) return false
        if (deleteCorpses && isCorpse(dir)) return deleted(dir, dir.deleteRecursively())
        var keep = false
        for (file in dir.listFiles() ?: return false) {
            if (if (file.isDirectory) !clean(file, whiteList) else !ignored(file.name)) keep = true
        }
        if (keep || !deleteEmpty) return false
        dir.listFiles()?.forEach { it.delete() }
        return deleted(dir, dir.delete())
    }

    private fun ignored(name: String) =
        genericFilter && name.lowercase() in GENERIC_JUNK || aggressiveFilter && name.startsWith(".")

    private fun isCorpse(dir: File): Boolean {
        val parent = dir.parentFile ?: return false
        if (parent.parentFile != File(root, "Android") || parent.name != "data" && parent.name != "obb") return false
        return try {
            activity!!.packageManager.getPackageInfo(dir.name, 0)
            false
        } catch (e: PackageManager.NameNotFoundException) {
            true
        }
    }

    private fun deleted(dir: File, gone: Boolean): Boolean {
        if (gone) {
            count++
            activity!!.addFileView(dir)
        }
        return gone
    }

    companion object {
        /** Files that systems leave behind in otherwise empty folders. */
        @JvmField val GENERIC_JUNK = setOf(".nomedia", "thumbs.db", ".ds_store", "desktop.ini")
    }
}
