/*
 * Handles the outcome of a future tied to a stream observer, clearing the observer's e reference
 * in both cases. On failure it also unregisters each capture callback still held in the list and
 * empties the list.
 */
package app.capture;

import java.util.Iterator;
import java.util.List;

import camera.CameraDescriptor;

import com.google.common.util.concurrent.FutureCallback;
import cameraimpl.CaptureCallback;
import cameraimpl.InternalCameraInfo;

public class PendingCaptureCallback implements FutureCallback<Void> {
    public final androidx.camera.view.a_2 previewView;
    public final CameraDescriptor cameraControl;
    public final List pendingCaptures;

    @Override
    public void onSuccess(Void result) {
        this.previewView.e = null;
    }

    public PendingCaptureCallback(androidx.camera.view.a_2 streamObserver, List captures, CameraDescriptor cameraInfo) {
        super();
        this.previewView = streamObserver;
        this.pendingCaptures = captures;
        this.cameraControl = cameraInfo;
    }

    @Override
    public void onFailure(Throwable throwable) {
        this.previewView.e = null;
        // Each callback listed is removed from the camera info, and clearing the list then
        // prevents a second removal on a later failure.
        if (!this.pendingCaptures.isEmpty()) {
            Iterator<CaptureCallback> iterator = this.pendingCaptures.iterator();
            while(iterator.hasNext()) {
                CaptureCallback callback = iterator.next();
                ((InternalCameraInfo) this.cameraControl).removeCaptureCallback(callback);
            }
            this.pendingCaptures.clear();
        }
    }

}
