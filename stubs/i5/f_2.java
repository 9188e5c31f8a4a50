// Stand-in for datatransport's Transport (transport-api is served only as an AAR): sends an event.
package i5;

public interface f_2<T> {
    void a(c_2<T> event);
}
