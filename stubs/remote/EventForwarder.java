// Stand-in for the Facebook SDK's on-device event forwarder.
package remote;

public final class EventForwarder {
    public static final EventForwarder INSTANCE = new EventForwarder();
}
