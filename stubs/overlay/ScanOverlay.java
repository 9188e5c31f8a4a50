// Stand-in for BlinkID's scan overlay type (not served).
package overlay;

public interface ScanOverlay {
}
