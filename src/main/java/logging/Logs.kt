package logging

import android.util.Log

/**
 * Writes the app's log lines under one tag, "Logs" until a caller sets another.
 */
object Logs {
    private var tag = "Logs"

    fun tag(name: String) {
        tag = name
    }

    fun debug(format: String, vararg args: Any?) {
        Log.d(tag, if (args.isEmpty()) format else String.format(format, *args))
    }

    fun log(message: String) {
        Log.i(tag, message)
    }

    fun error(message: String) {
        Log.e(tag, message)
    }

    fun error(e: Throwable) {
        Log.e(tag, Log.getStackTraceString(e))
    }
}
