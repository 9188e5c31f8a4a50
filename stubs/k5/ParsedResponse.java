// Stand-in for datatransport's LogResponse (not served): how long the back end asks the sender to wait.
package k5;

public final class ParsedResponse {
    public final long waitMillis;

    public ParsedResponse(long waitMillis) {
        this.waitMillis = waitMillis;
    }
}
