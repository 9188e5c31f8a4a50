// Stand-in for CameraX's Config under the name the camera2 copies use (not served).
package cameraimpl;

public interface Config extends z.Config {
}
