// Stand-in for ML Kit's vision-common telemetry (not served): the key a logger is cached under.
package telemetry;

import java.util.Objects;

public final class LoggerOptions {
    public final String libraryName;
    public final boolean enableFirelog;
    public final int firelogEventType;

    public LoggerOptions(String libraryName, boolean enableFirelog, int firelogEventType) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LoggerOptions)) {
            return false;
        }
        LoggerOptions other = (LoggerOptions) o;
        return libraryName.equals(other.libraryName) && enableFirelog == other.enableFirelog
                && firelogEventType == other.firelogEventType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(libraryName, enableFirelog, firelogEventType);
    }
}
