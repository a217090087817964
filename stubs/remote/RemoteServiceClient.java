// Stand-in for the Facebook SDK's on-device processing service client: there is no such service here.
package remote;

import java.util.List;

public final class RemoteServiceClient {
    public static final RemoteServiceClient INSTANCE = new RemoteServiceClient();

    public enum EventKind { MOBILE_APP_INSTALL, CUSTOM_APP_EVENTS }

    /** Returns whether the events were handed on; without the service they are not. */
    public boolean sendEvents(EventKind kind, String applicationId, List<?> events) {
        return false;
    }
}
