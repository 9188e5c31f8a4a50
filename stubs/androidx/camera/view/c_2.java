// Stand-in for CameraX's PreviewViewImplementation (not served): what shows the preview inside a PreviewView.
package androidx.camera.view;

public abstract class c_2 {
    public interface a_2 {
        void a();
    }
}
