// Stand-in for the Facebook SDK's on-device processing service client: there is no such service here.
package remote;

import android.util.Log;

import java.util.List;

public final class RemoteServiceClient {
    public static final String TAG = "RemoteServiceClient";
    public static final RemoteServiceClient INSTANCE = new RemoteServiceClient();

    public enum EventKind { MOBILE_APP_INSTALL, CUSTOM_APP_EVENTS }

    /** Logs the events for the app and returns whether they were handed on; without the service they are not. */
    public boolean sendEvents(EventKind kind, String applicationId, List<?> events) {
        Log.i(TAG, kind + " " + applicationId + ": " + events.size() + " events, no service to take them");
        return false;
    }
}
