package queue;

import disposable.Disposable;

/**
 * A queue that can also be disposed; requestFusion tells which fusion mode it offers.
 */
public interface QueueDisposable<T> extends Disposable {
    int requestFusion();

    T poll();

    boolean isEmpty();

    void clear();

    boolean offer(T value);
}
