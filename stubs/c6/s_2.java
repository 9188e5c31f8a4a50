// Stand-in for Play services' TelemetryLoggingOptions (not served): the API that telemetry is logged for.
package c6;

public final class s_2 {
    public final String api;

    public s_2(String api) {
        this.api = api;
    }
}
