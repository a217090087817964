// Stand-in for WorkManager's worker wrapper: the future of its result.
package workers;

import futures.BaseFuture;

public final class WorkRunner {
    public final BaseFuture resultFuture = new BaseFuture();
}
