// Stand-in for ML Kit's vision-common telemetry (not served): the shared cache of loggers.
package telemetry;

import cache.InstanceCache;

public final class EventLoggers {
    public static InstanceCache cache;

    private EventLoggers() {
    }
}
