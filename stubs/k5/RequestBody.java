// Stand-in for datatransport's BatchedLogRequest (not served): the batch of log requests that a transport sends.
package k5;

import java.util.List;

public final class RequestBody {
    public final List<Object> logRequests;

    public RequestBody(List<Object> logRequests) {
        this.logRequests = logRequests;
    }
}
