package httptools

import com.android.volley.Response
import com.android.volley.VolleyError
import http.RequestQueue
import org.json.JSONObject
import prefs.Prefs

/**
 * The new-app request: a GET of the address in pref "newAppUrl" whose JSON answer goes to the
 * listener, or a failure to the error listener.
 */
class CallbackRequest(
    private val listener: Response.Listener<JSONObject>,
    private val errorListener: Response.ErrorListener,
) {
    var shouldCache = true
    var requestQueue: RequestQueue? = null
    var sequence = 0
    val markers = ArrayList<String>()

    fun addMarker(tag: String) {
        markers.add(tag)
    }

    /** Runs on the queue's network thread; returns the delivery to post to the main thread. */
    fun perform(): Runnable = try {
        val connection = java.net.URL(Prefs.getString("newAppUrl", "")).openConnection()
        connection.connectTimeout = 10_000
        connection.readTimeout = 10_000
        val answer = JSONObject(connection.getInputStream().bufferedReader().use { it.readText() })
        Runnable { listener.onResponse(answer) }
    } catch (e: Exception) {
        Runnable { errorListener.onErrorResponse(VolleyError(e)) }
    }
}
