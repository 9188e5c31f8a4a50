// Stand-in for CameraX's ImageProxy under its renamed name (not served).
package androidx.camera.core;

public interface l_2 extends ImageProxy {
}
