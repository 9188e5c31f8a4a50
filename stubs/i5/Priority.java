// Stand-in for datatransport's Priority (transport-api is served only as an AAR): an event's priority.
package i5;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
