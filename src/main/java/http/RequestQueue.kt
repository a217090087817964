package http

import android.os.Handler
import android.os.Looper
import httptools.CallbackRequest
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

/**
 * A small request queue: requests put on networkQueue are performed one at a time on a background
 * thread, and each answer is delivered on the main thread. cacheQueue holds cacheable requests,
 * which this queue never answers from a cache: it sends them to the network too.
 */
class RequestQueue {
    val currentRequests = HashSet<CallbackRequest>()
    val sequenceGenerator = AtomicInteger()
    val networkQueue = LinkedBlockingQueue<CallbackRequest>()
    val cacheQueue = networkQueue
    private val main = Handler(Looper.getMainLooper())

    fun start() {
        val thread = Thread {
            while (true) {
                val request = networkQueue.take()
                sendRequestEvent(request, 1)
                val delivery = request.perform()
                main.post {
                    delivery.run()
                    synchronized(currentRequests) { currentRequests.remove(request) }
                    sendRequestEvent(request, 5)
                }
            }
        }
        thread.isDaemon = true
        thread.start()
    }

    /** Marks a request's progress: 0 queued, 1 network started, 5 finished. */
    fun sendRequestEvent(request: CallbackRequest, event: Int) {
        request.addMarker("event-$event")
    }
}
