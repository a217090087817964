package listeners

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * A failed new-app request: the launcher is told "no new app", so nothing opens.
 */
class LauncherListener(private val launcher: (Boolean, String) -> Unit, private val kind: Int) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        error.printStackTrace()
        launcher(false, "")
    }
}
