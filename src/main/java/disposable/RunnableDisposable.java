/*
 * A ReferenceDisposable around a scheduler task. Its text form reports disposed=true once the
 * reference is null, followed by the task it currently holds.
 */
package disposable;

import scheduler.TaskScheduler;

public final class RunnableDisposable extends ReferenceDisposable<Runnable> {
    private static final long serialVersionUID;

    static {
        serialVersionUID = -8219729196779211169L;
    }

    public RunnableDisposable(TaskScheduler.Worker.RunnableTask task) {
        super(task);
    }

    @Override
    public final String toString() {
        return new StringBuilder("RunnableDisposable(disposed=").append(this.get() == null).append(", ").append(this.get()).append(")").toString();
    }
}
