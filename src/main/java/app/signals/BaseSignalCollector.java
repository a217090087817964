/*
 * Base for collectors that report signals. SignalsDelivery passes a finished SignalsResult to a
 * SignalCallback, as JSON text, an empty string or a failure message. finishUnsupported records an
 * unsupported-operation error and counts one task down on a shared DispatchGroup. When no tasks
 * remain, it runs the group's notify runnable.
 */
package app.signals;

import com.unity3d.scar.adapter.common.DispatchGroup;

import org.json.JSONObject;

import work.SignalsResult;

public abstract class BaseSignalCollector implements SignalListener {

    /**
     * An inner, non-static class, so each delivery needs an instance of the enclosing collector.
     */
    public final class SignalsDelivery implements Runnable {
        public final SignalCallback listener;
        public final SignalsResult result;

        public SignalsDelivery(SignalCallback listener, SignalsResult result) {
            this.listener = listener;
            this.result = result;
        }

        @Override
        public final void run() {
            SignalsResult result = this.result;
            // Collected signals take precedence over any error message. No signals and no error
            // deliver an empty string rather than a failure.
            if (result.signals.size() > 0) {
                this.listener.onSignalsCollected(new JSONObject(result.signals).toString());
            } else if (result.errorMessage == null) {
                this.listener.onSignalsCollected("");
            } else {
                this.listener.onSignalsCollectionFailed(result.errorMessage);
            }
        }
    }

    public static void finishUnsupported(String name, DispatchGroup workCounter, SignalsResult result) {
        // Overwrites any earlier message. For example, name "banner" gives "Operation Not
        // supported: banner.".
        result.errorMessage = String.format("Operation Not supported: %s.", name);
        // Locking the group makes each read-decrement-write of count atomic, so two tasks
        // finishing at once cannot both see the same count.
        synchronized (workCounter) {
            int i = workCounter.count - 1;
            workCounter.count = i;
            // The last pending operation runs the completion callback.
            if (i <= 0 && workCounter.notifyRunnable != null) {
                ((Runnable) workCounter.notifyRunnable).run();
            }
        }
    }
}
