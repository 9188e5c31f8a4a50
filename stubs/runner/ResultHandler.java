// Stand-in for BlinkID's scan result handler type (not served); the screens hand out none.
package runner;

public interface ResultHandler {
}
