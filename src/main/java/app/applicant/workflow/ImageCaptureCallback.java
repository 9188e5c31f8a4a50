/*
 * CameraX callback that copies a captured image's first plane into the shared ServiceInstance,
 * then asks the owning DocumentSnapperFragment's activity to run a follow-up action on the UI
 * thread.
 */
package app.applicant.workflow;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;

import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.DocumentSnapperFragment;

import java.nio.ByteBuffer;

import app.camera.callbacks.FragmentAction;

public class ImageCaptureCallback extends ImageCapture.OnImageCapturedCallback {

    public final DocumentSnapperFragment fragment;

    public ImageCaptureCallback(DocumentSnapperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCaptureSuccess(final ImageProxy image) {
        // The buffer's remaining bytes are copied into a new array.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        // The bytes are copied out before close, because the buffer belongs to the image proxy.
        buffer.get(bytes);
        ServiceInstance.getInstance().photoBytes = bytes;
        // The follow-up is posted to the UI thread since this callback may run on the camera's
        // executor.
        fragment.requireActivity().runOnUiThread( new FragmentAction(this, 10 ) );
        image.close();
    }
}
