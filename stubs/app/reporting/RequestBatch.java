// Stand-in for the Facebook SDK's GraphRequestBatch.
package app.reporting;

import java.util.ArrayList;
import java.util.Collection;

public final class RequestBatch extends ArrayList<ApiRequest> {
    public RequestBatch(Collection<ApiRequest> requests) {
        super(requests);
    }
}
