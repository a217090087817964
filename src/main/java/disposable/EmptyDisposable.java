/*
 * Two shared constants with the same behaviour. dispose and clear do nothing, poll returns null,
 * isEmpty is always true, and offer throws.
 */
package disposable;

import queue.QueueDisposable;

/**
 * Queue that is always empty and rejects offers.
 */
public enum EmptyDisposable implements QueueDisposable<Object> {
    INSTANCE,
    /**
     * NEVER behaves exactly like INSTANCE. Only its identity differs.
     */
    NEVER;

    @Override
    public void dispose() {
        // deliberately no-op
    }


    @Override
    public int requestFusion() {
        return 2;
    }

    @Override
    public final Object poll() {
        return null;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final void clear() {
        // nothing to do
    }

    @Override
    public final boolean offer(Object value) {
        // An always-empty queue cannot hold a value, so an offer is rejected with an exception.
        throw new UnsupportedOperationException("Should not be called!");
    }
}
