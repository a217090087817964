// Stand-in for Google datatransport's TransportScheduleCallback.
package transport;

public interface ScheduleCallback {
    void onSchedule(Exception error);
}
