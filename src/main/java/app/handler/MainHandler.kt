/*
 * Builds a Handler for a given looper whose messages are marked asynchronous where the platform
 * allows, and exposes one such handler on the main looper as a coroutine dispatcher. From API 28
 * it calls the static createAsync factory by reflection. Below that it uses the hidden constructor
 * that takes an async flag, or a plain Handler if that constructor is absent.
 */
@file:JvmName("MainHandler")

package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Null if any step of building the handler throws, because runCatching swallows the failure.
 */
val dispatcher: HandlerDispatcher? = runCatching {
    createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher()
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

fun createMainHandler(looper: Looper): Handler {
    return if (Build.VERSION.SDK_INT >= 28) {
        // Async handler requires API 28
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    } else {
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        } catch (ignored: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to non-async constructor.
            return Handler(looper)
        }
        // The true argument is the async flag; the null callback leaves message handling to the
        // Handler itself.
        constructor.newInstance(looper, null, true)
    }
}
