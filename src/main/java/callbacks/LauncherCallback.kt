package callbacks

import com.android.volley.Response
import org.json.JSONObject

/**
 * The new-app answer, {"isNewAppEnabled": true|false, "configPackageName": "..."}, handed to the
 * launcher.
 */
class LauncherCallback(private val launcher: (Boolean, String) -> Unit, private val kind: Int) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        launcher(response.optBoolean("isNewAppEnabled"), response.optString("configPackageName"))
    }
}
