// Stand-in for ML Kit's event logger (not served): the logger kept for one set of logging options.
package protobuf;

public final class EventLogger {
    public final LoggingOptions options;

    public EventLogger(LoggingOptions options) {
        this.options = options;
    }
}
