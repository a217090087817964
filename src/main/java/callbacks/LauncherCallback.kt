package callbacks

import com.android.volley.Response
import org.json.JSONObject
import prefs.Prefs

/**
 * The new-app answer, {"isNewAppEnabled": true|false, "configPackageName": "..."}, handed to the
 * launcher and kept in the prefs of the same names, which MainActivity.onResume reads.
 */
class LauncherCallback(private val launcher: (Boolean, String) -> Unit, private val kind: Int) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        val enabled = response.optBoolean("isNewAppEnabled")
        val packageName = response.optString("configPackageName")
        Prefs.putBoolean("isNewAppEnabled", enabled)
        Prefs.putString("configPackageName", packageName)
        launcher(enabled, packageName)
    }
}
