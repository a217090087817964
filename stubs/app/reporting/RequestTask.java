// Stand-in for the Facebook SDK's GraphRequestAsyncTask: runs each request of a batch on the executor.
package app.reporting;

import java.util.concurrent.Executor;

public final class RequestTask {
    private final RequestBatch batch;

    public RequestTask(RequestBatch batch) {
        this.batch = batch;
    }

    public RequestTask executeOnExecutor(Executor executor) {
        executor.execute(() -> {
            for (ApiRequest request : batch) {
                ApiRequest.Response response = request.execute();
                if (request.getCallback() != null) {
                    request.getCallback().onCompleted(response);
                }
            }
        });
        return this;
    }
}
