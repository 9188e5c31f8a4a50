// Stand-in for BlinkID's camera host (not served): the context and the open camera's info; no camera is opened here.
package app.camera;

import android.content.Context;

public class CameraHost {
    public final Context context;
    public CameraInfo cameraInfo;

    public CameraHost(Context context) {
        this.context = context;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /** A front camera's sensor is mounted at 270 degrees, a back camera's at 90. */
    public boolean isFrontFacing(int sensorOrientation) {
        return sensorOrientation == 270;
    }
}
