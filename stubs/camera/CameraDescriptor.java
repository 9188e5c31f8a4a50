// Stand-in for CameraX's CameraInfo (not served): what is known about a camera.
package camera;

public interface CameraDescriptor {
    Integer getLensFacing();
}
