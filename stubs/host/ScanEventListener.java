// Stand-in for BlinkID's scan events listener type (not served).
package host;

public interface ScanEventListener {
}
