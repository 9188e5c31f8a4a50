// Stand-in for BlinkID's preview surface choice (not served).
package surface;

public enum CameraSurface {
    SURFACE_DEFAULT,
    SURFACE_SURFACE_VIEW,
    SURFACE_TEXTURE_VIEW
}
