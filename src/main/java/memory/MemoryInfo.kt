/*
 * Reads device RAM figures. Available memory comes from ActivityManager's MemoryInfo, and total
 * memory comes from parsing the first line of /proc/meminfo. The two functions share no state.
 */
package memory

import android.app.ActivityManager
import android.content.Context
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

/**
 * Returns the system's available memory in bytes as reported by MemoryInfo.availMem.
 */
fun getAvailMemory(context: Context): Long {
    val memoryInfo = ActivityManager.MemoryInfo()
    val activityManager = context.getSystemService("activity") as ActivityManager
    activityManager.getMemoryInfo(memoryInfo)
    return memoryInfo.availMem
}

/**
 * Returns the total RAM in bytes, or -1 when reading /proc/meminfo throws an IOException. Other
 * exceptions are not caught.
 */
fun getTotalMemory(): Long {
    return try {
        val reader = FileReader( "/proc/meminfo")
    val bufferedReader = BufferedReader(reader, DEFAULT_BUFFER_SIZE)
    val firstLine = bufferedReader.readLine()
    val regex = "\\s+".toRegex()
        val split = regex.split(firstLine)
        // Trailing empty tokens are dropped, keeping everything up to the last non-empty one. For
        // a line such as "MemTotal: 3891224 kB", the parts are the label, the number and kB, so
        // index 1 is the number.
        val parts = if (split.isNotEmpty()) {
            val index = split.indexOfLast {
                !(it.isEmpty())
            }
            if (index >= 0) {
                split.take(index + 1)
            } else {
                emptyList()
            }
        } else {
            emptyList()
        }
        // The first line holds the total in kB
        val total = parts.toTypedArray()[1].toInt() * 1024L
        bufferedReader.close()
        total
    } catch (e: IOException) {
        -1L
    }
}
