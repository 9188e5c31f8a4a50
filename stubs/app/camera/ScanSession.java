// Stand-in for BlinkID's scan session type (not served).
package app.camera;

public class ScanSession {
}
