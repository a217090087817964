// Stand-in for WorkManager's future: its value, or a Cancelled marker once cancelled.
package futures;

public class BaseFuture {
    public static final class Cancelled {}

    public volatile Object value;

    public boolean cancel(boolean mayInterrupt) {
        if (value != null) {
            return false;
        }
        value = new Cancelled();
        return true;
    }
}
