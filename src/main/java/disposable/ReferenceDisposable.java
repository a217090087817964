/*
 * Holds one task in an atomic reference and runs it at most once on dispose. getAndSet to null
 * lets only one of several racing callers get the task, and a null reference afterwards marks the
 * object as disposed.
 */
package disposable;

import scheduler.TaskScheduler;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {
    private static final long serialVersionUID;

    static {
        serialVersionUID = 6537757548749041217L;
    }

    public ReferenceDisposable(TaskScheduler.Worker.RunnableTask task) {
        super((T) task);
    }

    @Override
    public final void dispose() {
        if(this.get() == null) return;
        Object value = this.getAndSet(null);
        if(value == null) return;
        ((Runnable)value).run();
    }
}
