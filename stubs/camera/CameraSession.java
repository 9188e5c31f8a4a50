// Stand-in for BlinkID's camera session (not served): only its listener type is used.
package camera;

public class CameraSession {
    public interface CameraSessionListener {
        void onPaused();

        void onOpened();

        void onSizeChanged(int width, int height);

        void onError(Throwable error);
    }
}
