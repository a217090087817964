// Stand-in for the Facebook SDK's crash handler: keeps no crash reports and hands every crash to the previous handler.
package crash

class CrashHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, error: Throwable) {
        previous?.uncaughtException(thread, error)
    }

    companion object {
        @JvmField val lock = Any()
        @JvmField var instance: CrashHandler? = null

        fun sendReports() {}
    }
}
