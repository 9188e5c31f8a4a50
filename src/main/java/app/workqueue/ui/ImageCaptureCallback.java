/*
 * Handles a CameraX in-memory capture: it copies the first image plane into a byte array, stores
 * it in the shared ActivityResultHolder for the preview screen, and navigates the camera
 * fragment's host to that preview.
 */
package app.workqueue.ui;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;

import app.camera2.ActivityResultHolder;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.Navigation;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.viewlayers.fragments.workqueue.WorkQueueCamera;

import java.nio.ByteBuffer;

public class ImageCaptureCallback extends ImageCapture.OnImageCapturedCallback {
    @NonNull public final WorkQueueCamera workQueueCamera;

    public ImageCaptureCallback(WorkQueueCamera workQueueCamera) {
        // Reference the enclosing fragment
        this.workQueueCamera = workQueueCamera;
    }

    @Override
    public void onCaptureSuccess(@NonNull ImageProxy image) {

        ByteBuffer imageBuffer = image.getPlanes()[0].getBuffer();

        // remaining() sizes the array to the unread bytes, so the get() below drains the buffer
        // from its current position into it.
        byte[] imageByteArray = new byte[imageBuffer.remaining()];
        imageBuffer.get(imageByteArray);

        // Add to activity result holder
        ActivityResultHolder.getInstance().imageBytes = imageByteArray;

        // Navigate to image preview page
        Navigation.findNavController(workQueueCamera.requireActivity(), R.id.activity_work_queue_camera)
                .navigate(new ActionOnlyNavDirections(R.id.action_go_to_preview));

        // The image is closed only after its bytes are copied, since the buffer belongs to the
        // proxy and is released with it.
        image.close();
    }
}
