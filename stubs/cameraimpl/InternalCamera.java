// Stand-in for CameraX's CameraInternal (not served): a camera's info and its state observable.
package cameraimpl;

public class InternalCamera {
    public final InternalCameraInfo cameraInfo;
    public final LiveObservable stateObservable = new LiveObservable();

    public InternalCamera(int lensFacing) {
        this.cameraInfo = new InternalCameraInfo(lensFacing);
    }

    public InternalCameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public LiveObservable getStateObservable() {
        return stateObservable;
    }
}
