// Stand-in for CameraX's Quirk (not served): a known fault of a device that the camera code works around.
package z;

public interface PreviewController {
}
