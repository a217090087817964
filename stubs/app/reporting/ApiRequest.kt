// Stand-in for the Facebook SDK's GraphRequest: sends nothing, logs the request and answers "no network".
package app.reporting

import android.os.Bundle
import android.util.Log
import org.json.JSONObject

class ApiRequest(
    val accessToken: Any?,
    val graphPath: String?,
    val parameters: Bundle?,
    val httpMethod: HttpMethod?,
    val callback: Callback?,
    @Suppress("UNUSED_PARAMETER") flags: Int,
) {
    var graphObject: JSONObject? = null
    var tag: Any? = null

    fun interface Callback {
        fun onCompleted(response: Response)
    }

    class Response(val request: ApiRequest, val json: JSONObject?, val error: String?)

    fun execute(): Response {
        Log.i(TAG, "$httpMethod $graphPath ${graphObject ?: parameters ?: ""}")
        /**
         * Every call gets this error reply, so callbacks never receive JSON, unlike the Facebook
         * SDK's GraphRequest, which returns the server's reply.
         */
        return Response(this, null, "No network connection")
    }

    fun executeAsync() {
        SdkState.executor().execute { callback?.onCompleted(execute()) }
    }

    companion object {
        const val TAG = "ApiRequest"

        fun newPostRequest(accessToken: Any?, graphPath: String?, graphObject: JSONObject?, callback: Callback?): ApiRequest =
            ApiRequest(accessToken, graphPath, null, HttpMethod.POST, callback, 0).also { it.graphObject = graphObject }

        fun postRequest(graphPath: String?, parameters: Bundle?, callback: Callback?): ApiRequest =
            ApiRequest(null, graphPath, parameters, HttpMethod.POST, callback, 0)
    }
}
