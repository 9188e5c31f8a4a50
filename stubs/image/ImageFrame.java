// Stand-in for BlinkID's video frame type (not served).
package image;

public class ImageFrame {
}
