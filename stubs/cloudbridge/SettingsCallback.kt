// Stand-in for the Facebook SDK's Conversions API gateway settings callback: a reply with settings sets the credentials.
package cloudbridge

import app.reporting.ApiRequest
import conversions.ConversionsSender

class SettingsCallback : ApiRequest.Callback {
    override fun onCompleted(response: ApiRequest.Response) {
        val data = response.json?.optJSONArray("data")?.optJSONObject(0) ?: return
        ConversionsSender.credentials =
            ConversionsSender.Credentials(data.optString("url"), data.optString("datasetID"), data.optString("accessKey"))
    }
}
