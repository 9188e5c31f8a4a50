// Stand-in for ML Kit's vision-common telemetry (not served): the job that sends one event, here to the Android log.
package tasks;

import android.util.Log;

import logging.LogEvent;
import telemetry.EventLogger;
import telemetry.EventType;

public final class LogTask implements Runnable {
    private final EventLogger logger;
    private final LogEvent event;
    private final EventType eventType;
    private final String version;

    public LogTask(EventLogger logger, LogEvent event, EventType eventType, String version, int kind) {
        this.logger = logger;
        this.event = event;
        this.eventType = eventType;
        this.version = version;
    }

    @Override
    public void run() {
        Log.d(logger.options.libraryName, eventType + " " + version + ": " + event.builder.imageInfo);
    }
}
