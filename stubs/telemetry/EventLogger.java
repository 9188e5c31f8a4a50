// Stand-in for ML Kit's vision-common telemetry (not served): one library's event logger; events go to the Android log.
package telemetry;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import z6.r_2;

public final class EventLogger {
    public final LoggerOptions options;
    public final Context context;
    public final Map<EventType, Long> lastLogTimes = new HashMap<>();
    public final r_2<String> versionTask = new r_2<>();

    public EventLogger(LoggerOptions options, Context context) {
        this.options = options;
        this.context = context;
    }
}
