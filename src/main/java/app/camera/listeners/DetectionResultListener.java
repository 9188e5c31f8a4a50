package app.camera.listeners;

import android.content.Intent;

import androidx.camera.core.ImageProxy;

import com.cyneno.spotlite.mlkit.CameraSharedState;
import com.cyneno.spotlite.mlkit.CameraXPreview;
import com.cyneno.spotlite.mlkit.CameraXSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Face detection of one analysed frame of {@link CameraXSource}: a frame with a face is kept with
 * that face for the preview screen, and the frame is released either way; the tenth kept frame
 * opens the preview.
 */
public final class DetectionResultListener implements z6.OnSuccessListener<List<f9.a_2>> {
    public final CameraXSource cam;
    public final byte[] imageBytes;
    public final long timestamp;
    public final ImageProxy imageProxy;

    public DetectionResultListener(CameraXSource cam, byte[] imageBytes, long timestamp, ImageProxy imageProxy) {
        this.cam = cam;
        this.imageBytes = imageBytes;
        this.timestamp = timestamp;
        this.imageProxy = imageProxy;
    }

    @Override
    public void onSuccess(List<f9.a_2> faces) {
        if (!faces.isEmpty()) {
            if (cam.results == null) {
                cam.results = new ArrayList<>();
            }
            cam.results.add(new CameraXSource.FrameResult(faces.get(0), imageBytes, timestamp));
            CameraSharedState.getInstance().results = cam.results;
            // The preview shows ten kept frames: with the tenth the capture ends and the preview
            // takes over.
            if (cam.results.size() == 10) {
                cam.startActivity(new Intent(cam, CameraXPreview.class));
                cam.finish();
            }
        }
        imageProxy.close();
    }
}
