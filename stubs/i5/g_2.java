// Stand-in for datatransport's TransportScheduleCallback (transport-api is served only as an AAR): told when an event is scheduled.
package i5;

public interface g_2 {
}
