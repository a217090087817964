package disposable;

import app.errors.ErrorReporter;

import io.reactivex.rxjava3.exceptions.ProtocolViolationException;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Marker for a reference that holds a disposed value.
 */
public enum DisposedMarker implements Disposable {
    DISPOSED;

    /**
     * Atomically sets the disposable in the field if it is null. Otherwise the disposable is
     * disposed and an error is reported, unless the field was already disposed.
     *
     * @param reference the atomic reference field
     * @param next      the disposable to atomically set
     */
    public static void setOnce(AtomicReference reference,
                               Disposable next) {
        Objects.requireNonNull(next, "d is null");
        boolean set;
        for (; ; ) {
            if (reference.compareAndSet(null, next)) {
                set = true;
                break;
            }
            if (reference.get() != null) {
                set = false;
                break;
            }
        }
        if (!set) {
            next.dispose();
            if (reference.get() != DISPOSED) {
                ErrorReporter.reportError(new ProtocolViolationException("Disposable already set!"));
            }
        }
    }

    @Override
    public void dispose() {
    }


}
