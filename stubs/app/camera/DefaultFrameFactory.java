// Stand-in for BlinkID's default frame factory (not served).
package app.camera;

public class DefaultFrameFactory implements FrameFactory {
}
