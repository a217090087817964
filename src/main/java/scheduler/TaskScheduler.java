package scheduler;

/**
 * Runs tasks for the disposables that wrap them.
 */
public interface TaskScheduler {
    interface Worker {
        /**
         * A task a worker runs; a RunnableDisposable runs it once when disposed.
         */
        interface RunnableTask extends Runnable {
        }
    }
}
