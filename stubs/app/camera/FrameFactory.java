// Stand-in for BlinkID's frame factory type (not served).
package app.camera;

public interface FrameFactory {
}
