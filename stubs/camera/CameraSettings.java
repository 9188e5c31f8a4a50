// Stand-in for BlinkID's camera settings (not served).
package camera;

import app.camera.FrameFactory;
import app.camera.ui.ScaleMode;
import surface.CameraSurface;

public class CameraSettings {
    public final CameraType cameraType;
    public final boolean optimizeForNearScan;
    public final ScaleMode aspectMode;
    public final float zoomLevel;
    public final CameraSurface cameraSurface;
    public final boolean forceLegacyApi;
    public final boolean pinchToZoom;
    public final VideoResolutionPreset resolution;
    public final FrameFactory frameFactory;

    public CameraSettings(CameraType cameraType, boolean optimizeForNearScan, ScaleMode aspectMode, float zoomLevel,
                          CameraSurface cameraSurface, boolean forceLegacyApi, boolean pinchToZoom,
                          VideoResolutionPreset resolution, FrameFactory frameFactory) {
        this.cameraType = cameraType;
        this.optimizeForNearScan = optimizeForNearScan;
        this.aspectMode = aspectMode;
        this.zoomLevel = zoomLevel;
        this.cameraSurface = cameraSurface;
        this.forceLegacyApi = forceLegacyApi;
        this.pinchToZoom = pinchToZoom;
        this.resolution = resolution;
        this.frameFactory = frameFactory;
    }
}
