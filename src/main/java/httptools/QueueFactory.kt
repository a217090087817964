/*
 * Builds a RequestQueue and starts its worker thread before returning it.
 */
package httptools

import android.content.Context
import http.RequestQueue

object QueueFactory {
    fun newQueue(context: Context): RequestQueue = RequestQueue().also { it.start() }
}
