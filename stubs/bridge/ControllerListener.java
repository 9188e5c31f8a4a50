// Stand-in for BlinkID's controller listener type (not served).
package bridge;

public interface ControllerListener {
}
