// Stand-in for WorkManager's settable future: takes its value from another future.
package futures;

import com.google.common.util.concurrent.ListenableFuture;

public final class SettableResult extends BaseFuture {
    public boolean setFuture(ListenableFuture<?> future) {
        if (value != null) {
            return false;
        }
        value = future;
        return true;
    }
}
