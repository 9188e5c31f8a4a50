// Stand-in for Play services' Clock interface (not served): DefaultHandler implements it; none of its members is called.
package app.device;

public interface DeviceHandler {
}
