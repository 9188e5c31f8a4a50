// Stand-in for ML Kit's vision-common telemetry (not served): the kinds of logged event.
package telemetry;

public enum EventType {
    INPUT_IMAGE_CONSTRUCTION
}
