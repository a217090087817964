// Stand-in for the Facebook SDK's instrument utility: the report folder and the request that sends reports.
package instrument;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import app.reporting.ApiRequest;
import app.reporting.SdkState;

public final class ReportFiles {
    public static File reportDir() {
        Context context = SdkState.applicationContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "instrument");
        dir.mkdirs();
        return dir.exists() ? dir : null;
    }

    public static void sendReports(String key, JSONArray reports, ApiRequest.Callback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put(key, reports.toString());
        } catch (JSONException e) {
            return;
        }
        ApiRequest.Companion.newPostRequest(null, String.format("%s/instruments", SdkState.appId()), body, callback).executeAsync();
    }
}
