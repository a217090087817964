// Stand-in for WorkManager's foreground runnable: its future and worker.
package foreground;

import androidx.work.ListenableWorker;

import futures.BaseFuture;

public final class ForegroundTask {
    public final BaseFuture future = new BaseFuture();
    public final ListenableWorker worker;

    public ForegroundTask(ListenableWorker worker) {
        this.worker = worker;
    }
}
