// Stand-in for CameraX's preview transformation state (not served): rotations guarded by a lock.
package preview;

public class PreviewTransform {
    public final Object lock = new Object();
    public int rotationDegrees;
    public int targetRotation;
}
