// Stand-in for BlinkID's preview surface host (not served): told when the preview surface can be used.
package app.camera;

public class PreviewSurfaceHost implements PreviewSurface2.SurfaceHost {
    public static class PreviewController {
        public boolean closing;
        public boolean surfaceAvailable;
    }

    public final PreviewController controller;

    public PreviewSurfaceHost(PreviewController controller) {
        this.controller = controller;
    }

    public void onSurfaceAvailable() {
        controller.surfaceAvailable = true;
    }
}
