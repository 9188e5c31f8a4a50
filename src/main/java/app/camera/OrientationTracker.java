/*
 * Turns raw orientation degrees from OrientationEventListener into one of four DeviceOrientation
 * values and tells the listener only when that value changes. The constructor derives a rotation
 * offset from the display rotation, a tablet check and whether the camera is front facing.
 * onOrientationChanged adds that offset, maps the result into 90-degree sectors centred on
 * portrait, and keeps the last orientation in a field.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import orientation.DeviceOrientation;
import orientation.OrientationListener;

public class OrientationTracker extends OrientationEventListener {

    /**
     * When set to null, later orientation events are ignored.
     */
    public OrientationListener listener;

    public int rotationOffset;
    public DeviceOrientation orientation;

    @SuppressLint("NewApi")
    public OrientationTracker(final CameraHost cameraHost, final OrientationListener listener) {
        super(cameraHost.context);

        this.listener = listener;

        WindowManager wm = (WindowManager) cameraHost.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        boolean isTablet = DeviceUtils.isTablet(cameraHost.context);
        // Natural portrait is assumed for a tablet at rotation 0 or 180, or for a non-tablet at
        // rotation 90 or 270.
        boolean naturalOrientationIsPortrait = (isTablet && (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) ||
                !isTablet && (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270));

        // Offset is 0 for natural portrait, otherwise 270, or 90 when the camera is front facing.
        rotationOffset = (naturalOrientationIsPortrait ? 0 : 270);
        if (rotationOffset == 270) {
            CameraInfo cameraInfo = cameraHost.getCameraInfo();
            boolean frontFacing = cameraInfo != null && cameraHost.isFrontFacing(cameraInfo.sensorOrientation);
            rotationOffset = frontFacing ? 90 : 270;
        }

        orientation = DeviceOrientation.ORIENTATION_UNKNOWN;
    }

    @Override
    public void onOrientationChanged(int orientationDegrees) {
        // Fields are read once into locals, so one event uses a single consistent offset and
        // listener.
        final int offset = rotationOffset;
        OrientationListener listener = this.listener;
        if (listener == null) {
            //detaching or dead...
            return;
        }

        DeviceOrientation previousOrientation = orientation;
        DeviceOrientation newOrientation = previousOrientation;
        // An unknown angle keeps the previous orientation, so no callback fires.
        if (orientationDegrees != ORIENTATION_UNKNOWN) {
            // Add the offset of the device so the angle is measured from portrait.
            int relativeOrientation = (orientationDegrees + offset) % 360;
            // Sectors are 315 to 44 for portrait, 45 to 134 for landscape left, 135 to 224 for
            // upside-down portrait and 225 to 314 for landscape right. For example 100 degrees
            // with offset 270 gives 370 % 360 = 10, which is portrait.
            if (relativeOrientation >= 0) {
                if (relativeOrientation >= 315 || relativeOrientation < 45) {
                    //top edge of device towards ceiling
                    newOrientation = DeviceOrientation.ORIENTATION_PORTRAIT;
                } else if (relativeOrientation >= 45 && relativeOrientation < 135) {
                    newOrientation = DeviceOrientation.ORIENTATION_LANDSCAPE_LEFT;
                } else if (relativeOrientation >= 135 && relativeOrientation < 225) {
                    //bottom edge of device towards ceiling
                    newOrientation = DeviceOrientation.ORIENTATION_PORTRAIT_UPSIDE;
                } else if (relativeOrientation >= 225 && relativeOrientation < 315) {
                    newOrientation = DeviceOrientation.ORIENTATION_LANDSCAPE_RIGHT;
                }
            }
        }
        // The field is updated before the callback, so the listener sees the new value, and
        // repeated angles in the same sector send nothing.
        if (newOrientation != previousOrientation) {
            orientation = newOrientation;
            listener.onDeviceOrientationChanged(orientation);
        }
    }
}
