/*
 * Drives the snapper screen end to end under Robolectric. It clears the shared photo bytes and
 * launches with status messages. It then feeds one white 400 by 300 frame through CameraFrames,
 * presses capture, waits for the crop review, narrows the crop and presses continue. The outcome
 * is read from both the activity result and the ServiceInstance singleton, where the cropped image
 * is stored as encoded bytes.
 */
package com.cyneno.spotlite.viewlayers.activities.applicantfirstworkflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;

import androidx.camera.core.CameraFrames;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The A4 snapper: the camera's frame is captured, shown rotated for review, cropped and handed back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class A4SnapperActivityTest {

    @Test
    public void snappedPageIsReviewedCroppedAndReturned() throws Exception {
        // Cleared first, so the later read of photoBytes can only see what this run stored.
        ServiceInstance.getInstance().photoBytes = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), A4SnapperActivity.class)
                .putExtra("Message1", "Photograph the whole statement").putExtra("Message2", "");
        A4SnapperActivity snapper = Robolectric.buildActivity(A4SnapperActivity.class, intent).setup().get();
        // Runs queued main-thread work so the status text taken from the intent is in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Photograph the whole statement", ((TextView) snapper.findViewById(R.id.status_message)).getText().toString());

        Bitmap page = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        CameraFrames.deliver(page);
        snapper.findViewById(R.id.document_snapper_button).performClick();
        // The review view appears only after capture completes, so this polls up to 200 times at
        // 10 ms, about two seconds, idling the main looper each pass.
        for (int wait = 0; wait < 200 && snapper.findViewById(R.id.cropImageView) == null; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        CropImageView review = snapper.findViewById(R.id.cropImageView);
        // A frame 400 wide by 300 high comes back 300 wide by 400 high.
        assertEquals(new Rect(0, 0, 300, 400), review.getCropRect()); // shown turned upright
        // Keeps the top 300 by 200, the exact size the decoded result must have.
        review.setCropRect(new Rect(0, 0, 300, 200));
        snapper.findViewById(R.id.continue_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(snapper).getResultCode());
        assertEquals(1002, shadowOf(snapper).getResultIntent().getIntExtra("requestCode", 0));
        byte[] kept = ServiceInstance.getInstance().photoBytes;
        // The stored bytes are an encoded image, so they are decoded to check the crop size.
        Bitmap returned = BitmapFactory.decodeByteArray(kept, 0, kept.length);
        assertEquals(300, returned.getWidth());
        assertEquals(200, returned.getHeight());
    }
}
