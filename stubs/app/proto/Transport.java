// Stand-in for ML Kit's log event sender interface (not served).
package app.proto;

public interface Transport {
    void send(LogEventWrapper event);
}
