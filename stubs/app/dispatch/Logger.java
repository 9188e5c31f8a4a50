// Stand-in for CameraX's Logger under the name the camera2 copies use (not served).
package app.dispatch;

public class Logger extends camera.CameraLog {
}
