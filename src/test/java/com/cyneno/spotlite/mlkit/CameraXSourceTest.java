package com.cyneno.spotlite.mlkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.CameraFrames;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.viewlayers.activities.applicantfirstworkflow.ApplicantFirstWorkFlowActivityTest;

import java.util.function.BooleanSupplier;

import app.detection.DetectorOptions;
import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The ML Kit selfie screens: frames with a face are kept, shown on the preview and uploaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ApplicantFirstWorkFlowActivityTest.ShadowJpegYuvImage.class)
public class CameraXSourceTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, condition.getAsBoolean());
    }

    private static Bitmap frame(boolean withFace) {
        Bitmap bitmap = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        if (withFace) {
            DetectorOptions.attachFaces(bitmap, new float[] {140, 80, 200, 200, 0.9f, 0.9f});
        }
        return bitmap;
    }

    /** Started on its own, the capture keeps the frames with a face; the tenth opens the preview, whose upload passes. */
    @Test
    public void framesWithAFaceReachThePreviewAndItsUpload() throws Exception {
        CameraSharedState.instance = null;
        CameraXSource capture = Robolectric.buildActivity(CameraXSource.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CameraFrames.deliver(frame(false));
        for (int kept = 1; kept <= 10; kept++) {
            CameraFrames.deliver(frame(true));
            int count = kept;
            await(() -> CameraSharedState.getInstance().results != null && CameraSharedState.getInstance().results.size() == count);
        }
        await(capture::isFinishing);
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(CameraXPreview.class.getName(), next.getComponent().getClassName());

        CameraXPreview preview = Robolectric.buildActivity(CameraXPreview.class, next).setup().get();
        assertEquals(10, ((RecyclerView) preview.findViewById(R.id.camera_x_preview_recycler_view)).getAdapter().getItemCount());
        TestObserver<String> outcome = preview.viewModel.uploadResults.test();
        preview.findViewById(R.id.photo_consent_checkbox).performClick();
        preview.findViewById(R.id.continue_button).performClick();
        await(() -> outcome.valueCount() > 0);
        assertEquals("pass", outcome.values().get(0));
    }
}
