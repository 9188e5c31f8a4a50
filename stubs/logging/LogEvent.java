// Stand-in for ML Kit's vision-common telemetry (not served): one event ready to send.
package logging;

import events.EventBuilder;

public final class LogEvent {
    public final EventBuilder builder;
    public final int priority;

    public LogEvent(EventBuilder builder, int priority) {
        this.builder = builder;
        this.priority = priority;
    }
}
