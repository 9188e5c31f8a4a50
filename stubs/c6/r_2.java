// Stand-in for Play services' TelemetryLoggingClient (not served).
package c6;

public interface r_2 {
}
