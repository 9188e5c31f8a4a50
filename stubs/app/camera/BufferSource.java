// Stand-in for BlinkID's preview buffer source (not served): where a frame's buffer goes back when released.
package app.camera;

public interface BufferSource {
}
