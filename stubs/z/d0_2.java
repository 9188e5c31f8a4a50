// Stand-in for CameraX's CaptureBundle (not served): the stages that make up one capture.
package z;

public interface d0_2 {
}
