/*
 * Signs in through SignInTest, opens the home and runs one work-queue service from the selfie
 * workflow through page photos and a form to completion, then checks the selfie camera screen on
 * its own. The main looper moves only when told: steps idle it to run due tasks or tick it forward
 * for timed ones, and await adds short real sleeps so background replies can land. Camera input is
 * faked two ways: NV21 frames with attached face data go to the legacy camera's preview callback,
 * and bitmaps go to CameraFrames for the document cameras. Activities started for a result are
 * built by hand from the recorded intent, and their result is fed back to the queue with
 * receiveResult.
 */
package com.cyneno.spotlite.viewlayers.activities.workqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.camera.core.CameraFrames;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.blinkeyes.blinkeyeui.CameraXJava;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.cyneno.spotlite.viewlayers.activities.ServicePackActivity;
import com.cyneno.spotlite.viewlayers.activities.applicantfirstworkflow.A4SnapperActivity;
import com.cyneno.spotlite.viewlayers.activities.applicantfirstworkflow.ApplicantFirstWorkFlowActivity;
import com.cyneno.spotlite.viewlayers.activities.applicantfirstworkflow.ApplicantFirstWorkFlowActivityTest;
import com.cyneno.spotlite.viewlayers.fragments.workqueue.SelfieFragment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.adapters.GalleryAdapter;
import app.adapters.ServicesAdapter;
import app.camera2.ActivityResultHolder;
import app.detection.DetectorOptions;
import app.form.SessionStore;
import app.workqueue.ui.ModifyDataHost;
import backend.BackendServer;
import com.cyneno.spotlite.viewlayers.activities.login.SignInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

/** A work-queue service from the home: the selfie workflow, the documents' photos, the form and the completion. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ApplicantFirstWorkFlowActivityTest.ShadowJpegYuvImage.class)
public class WorkQueueTest {
    /**
     * Preview frame size. A frame buffer is W*H*3/2 bytes, 1024*768*3/2 = 1179648, the NV21 luma
     * plane plus half as much chroma.
     */
    private static final int W = 1024, H = 768;

    /**
     * Up to 300 rounds with 10 ms real sleeps, about 3 seconds. idle runs only tasks already due
     * and does not move the clock, so delayed work needs tick.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Moves the main looper's clock forward by the given time, running every task that falls due
     * on the way.
     */
    private static void tick(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Presses a view as a person does: only one that is shown and enabled. */
    private static void press(View view) {
        // Idles after the click so work the listener posted, such as fragment transactions, has
        // run before the test reads the screen.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        press(activity.findViewById(id));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs in on the launcher and opens the home on the signed-in user's service pack. */
    private static ServicePackActivity home() throws Exception {
        // Started here because this class has no class-level setup of its own.
        BackendServer.start();
        // Drops singletons an earlier test in the same JVM may have filled, so the sign-in below
        // starts from nothing.
        SessionStore.m_instance = null;
        ServiceInstance.sharedInstance = null;
        ConfigData.newInstance().clearInstance();
        Intent intent = SignInTest.signIn("ada.lovelace@example.com", "Engine-1843");
        ServicePackActivity activity = Robolectric.buildActivity(ServicePackActivity.class, intent).setup().get();
        // The home is ready once its service pack and the credit balance are in.
        await(() -> activity.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE
                && SessionStore.getInstance().creditBalance != 0);
        return activity;
    }

    /** Taps the start button of the service with this code. */
    private static void start(ServicePackActivity home, String code) {
        RecyclerView services = home.findViewById(R.id.recycler_view_child);
        int position = 0;
        // Linear search on each row's code; a code absent from the list runs get past the end and
        // throws, failing the test.
        while (!code.equals(((ServicesAdapter) services.getAdapter()).getCurrentList().get(position).get("code"))) {
            position++;
        }
        services.scrollToPosition(position);
        // With no real window, the recycler is measured and laid out by hand, 8000 pixels tall, so
        // the scrolled row gets a view holder.
        services.measure(0, 0);
        services.layout(0, 0, 1000, 8000);
        press(services.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.scan_document_button));
    }

    private static Intent nextStarted(Class<?> screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Read from the application's shadow rather than one activity's, so a start from any
        // screen is seen; the get consumes it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void frame(CameraXJava camera, float eyesOpen) {
        byte[] nv21 = new byte[W * H * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 0x80);
        // A uniform frame gets face data attached, with eyesOpen as both eye values, and the
        // preview callback hands it over as the camera would.
        DetectorOptions.attachFaces(nv21, new float[] {312, 184, 400, 400, eyesOpen, eyesOpen});
        shadowOf(camera.cameraSource.camera).invokePreviewCallback(nv21);
    }

    /** The first workflow as the applicant goes through it: consent, the blink capture and its preview. */
    private static void selfieWorkflow(ApplicantFirstWorkFlowActivity activity) throws Exception {
        // The consent card and continue open the facial-recognition screen, whose primary
        // navigation fragment is the camera.
        click(activity, R.id.card_view_button);
        click(activity, R.id.continue_button);
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.facial_recognition_activity_container);
        CameraXJava camera = (CameraXJava) host.getChildFragmentManager().getPrimaryNavigationFragment();
        SurfaceHolder holder = camera.previewView.surfaceView.getHolder();
        // Robolectric creates no real surface, so each callback on the fake holder is told by hand
        // that one was created.
        for (SurfaceHolder.Callback callback : shadowOf(camera.previewView.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The clock is moved forward before the first frame; each later frame follows a tick and
        // waits for its slot in frameResults, so frames are handled one at a time.
        tick(3000 + 1000 + 2000);
        frame(camera, 0.9f);
        await(() -> camera.frameResults[0] != null);
        tick(1000);
        frame(camera, 0.9f);
        await(() -> camera.frameResults[1] != null);
        tick(1000);
        // The third frame carries the low eye value between open ones; after the fourth the
        // workflow reaches its CameraPreview destination.
        frame(camera, 0.1f);
        await(() -> camera.frameResults[2] != null);
        tick(800);
        frame(camera, 0.9f);
        await(() -> "CameraPreview".equals(activity.navController.getCurrentDestination().getLabel().toString()));
        // Consent, then continue, ends the first workflow and starts the work queue.
        click(activity, R.id.photo_consent_checkbox);
        click(activity, R.id.continue_button);
    }

    private static Bitmap page(int color) {
        // One colour per page, so pages photographed in turn can be told apart.
        Bitmap page = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        page.eraseColor(color);
        return page;
    }

    /** Photographs a page with the camera screen the capture screen opened and hands the photo back. */
    private static void photograph(WorkQueueActivity queue, int color) throws Exception {
        // Takes, and removes, the camera activity the capture screen started for a result; which
        // of the two screens it is depends on the page kind chosen.
        ShadowActivity.IntentForResult started = shadowOf(queue).getNextStartedActivityForResult();
        Activity camera;
        if (started.intent.getComponent().getClassName().equals(A4SnapperActivity.class.getName())) {
            camera = Robolectric.buildActivity(A4SnapperActivity.class, started.intent).setup().get();
        } else {
            camera = Robolectric.buildActivity(WorkQueueCameraActivity.class, started.intent).setup().get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The bitmap is queued as the frame the camera screen sees before its snapper button is
        // pressed.
        CameraFrames.deliver(page(color));
        click(camera, R.id.document_snapper_button);
        await(() -> camera.findViewById(R.id.continue_button) != null);
        click(camera, R.id.continue_button);
        assertTrue(camera.isFinishing());
        // The camera's result code and intent go to the queue as the system would deliver them,
        // and idling runs the queue's handling.
        shadowOf(queue).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(WorkQueueActivity queue, int position) {
        RecyclerView fields = queue.findViewById(R.id.work_queue_recycler_view);
        // Laid out by hand, 4000 pixels tall, so the row's view holder exists; callers fetch a row
        // again after anything that may rebind it.
        fields.measure(0, 0);
        fields.layout(0, 0, 1000, 4000);
        return fields.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(WorkQueueActivity queue, int position, String text) {
        ((EditText) row(queue, position).findViewById(R.id.user_field_input)).setText(text);
        // Idles so the field's listeners have run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void workQueueRunsFromTheHomeToItsCompletion() throws Exception {
        // The selfie step needs these permissions and a front camera registered at id 0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // RTWQUEUE is the code of the service row whose start button is pressed.
        start(home(), "RTWQUEUE");
        ApplicantFirstWorkFlowActivity first = Robolectric.buildActivity(ApplicantFirstWorkFlowActivity.class,
                nextStarted(ApplicantFirstWorkFlowActivity.class)).setup().get();
        selfieWorkflow(first);
        WorkQueueActivity queue = Robolectric.buildActivity(WorkQueueActivity.class, nextStarted(WorkQueueActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // A one-page paper document, photographed with the A4 snapper after picking its kind; back
        // on this screen from the next, the choice still lists each kind once.
        assertEquals("Paper documents", text(queue, R.id.capture_screen_title));
        click(queue, R.id.capture_screen_continue_button);
        assertEquals("Payslips", text(queue, R.id.capture_screen_title));
        click(queue, R.id.capture_screen_previous_button);
        assertEquals("Paper documents", text(queue, R.id.capture_screen_title));
        // Its only page, once deleted, leaves the screen for the page taken again.
        ImageView shown = queue.findViewById(R.id.main_image_view);
        for (int take = 0; take < 2; take++) {
            click(queue, R.id.take_image_view);
            ModifyDataHost kinds = (ModifyDataHost) queue.getSupportFragmentManager().findFragmentByTag("ImageRulesDialog");
            Spinner spinner = kinds.requireView().findViewById(R.id.spinner);
            // The dialog lists two kinds each time it opens, even after the return from Payslips,
            // so no kind was added twice.
            assertEquals(2, spinner.getCount());
            // Picking entry 1 makes the screen start the A4 snapper with this message; it is only
            // peeked, so photograph can still take the intent.
            spinner.setSelection(1);
            press(kinds.requireView().findViewById(R.id.confirm_button));
            assertEquals("Please scan your A4 document (whole page).",
                    shadowOf(queue).peekNextStartedActivityForResult().intent.getStringExtra("Message1"));
            photograph(queue, Color.WHITE);
            // After one page the take button is hidden, so no second page can be added to this
            // document.
            assertEquals(View.GONE, queue.findViewById(R.id.take_image_view).getVisibility());
            await(() -> shown.getDrawable() != null);
            if (take == 0) {
                // Only the first take is deleted, which must clear the image and bring the take
                // button back for the second round.
                click(queue, R.id.delete_image_view);
                assertNull(shown.getDrawable());
            }
        }
        click(queue, R.id.capture_screen_continue_button);

        // Payslips need several pages: each is added to the strip, side by side, and a deleted one leaves it.
        assertEquals("Payslips", text(queue, R.id.capture_screen_title));
        RecyclerView strip = queue.findViewById(R.id.recycler_view);
        // Three pages in three greys, one photograph each, show as three children of the strip.
        for (int color : new int[] {Color.LTGRAY, Color.GRAY, Color.DKGRAY}) {
            click(queue, R.id.take_image_view);
            photograph(queue, color);
        }
        await(() -> strip.getChildCount() == 3);
        click(queue, R.id.delete_image_view);
        // The adapter's count, not the children, is waited on after a delete.
        await(() -> strip.getAdapter().getItemCount() == 2);
        // A retaken first page takes its place; a page taken next is added after the others.
        List<byte[]> pages = ((GalleryAdapter) strip.getAdapter()).getCurrentList();
        // Selecting the first page makes the retake act on it.
        press(strip.getChildAt(0).findViewById(R.id.gallery_image_view));
        click(queue, R.id.retake_image_view);
        photograph(queue, Color.BLUE);
        await(() -> ((GalleryAdapter) strip.getAdapter()).getCurrentList() != pages);
        List<byte[]> retaken = ((GalleryAdapter) strip.getAdapter()).getCurrentList();
        assertEquals(2, retaken.size());
        assertNotEquals(pages.get(0), retaken.get(0));
        assertEquals(pages.get(1), retaken.get(1));
        click(queue, R.id.take_image_view);
        photograph(queue, Color.RED);
        await(() -> strip.getAdapter().getItemCount() == 3);
        // The red page is appended, and the first two entries stay as they were.
        assertEquals(retaken.subList(0, 2), ((GalleryAdapter) strip.getAdapter()).getCurrentList().subList(0, 2));
        click(queue, R.id.capture_screen_continue_button);

        // The form: left empty, or with a start date that is no date, the work queue is not complete.
        assertEquals("Work details", text(queue, R.id.fields_form_screen_title));
        // Continuing with the form empty shows the incomplete title and disables continue, so
        // previous is the only way back.
        click(queue, R.id.capture_screen_continue_button);
        assertEquals(queue.getString(R.string.capture_process_title_incomplete), text(queue, R.id.capture_process_title));
        assertFalse(queue.findViewById(R.id.capture_screen_continue_button).isEnabled());
        click(queue, R.id.capture_screen_previous_button);
        type(queue, 0, "Engineer");
        // A four-digit start date is not accepted; the eight-digit one typed next is.
        type(queue, 1, "1203");
        click(queue, R.id.capture_screen_continue_button);
        assertFalse(queue.findViewById(R.id.capture_screen_continue_button).isEnabled());
        click(queue, R.id.capture_screen_previous_button);
        type(queue, 1, "12031990");
        // The contract's default is ticked, and so is the option tapped instead, which asks for an end date.
        RadioGroup contract = row(queue, 2).findViewById(R.id.user_field_radio_group);
        assertTrue(((RadioButton) contract.getChildAt(0)).isChecked());
        // Tapping the second option rebinds the row, so the group is fetched again before checking
        // that only that option is ticked; it brings the end-date field at row 3.
        press(contract.getChildAt(1));
        contract = row(queue, 2).findViewById(R.id.user_field_radio_group);
        assertTrue(((RadioButton) contract.getChildAt(1)).isChecked());
        assertFalse(((RadioButton) contract.getChildAt(0)).isChecked());
        type(queue, 3, "31031991");
        click(queue, R.id.capture_screen_continue_button);

        // With every field valid the title reads complete, and continue ends the work queue.
        assertEquals(queue.getString(R.string.capture_process_title_complete), text(queue, R.id.capture_process_title));
        click(queue, R.id.capture_screen_continue_button);
        assertTrue(queue.isFinishing());
    }

    /** The work queue's selfie: the front camera's countdown, a blink, its preview, and the photo handed back. */
    @Test
    public void selfieRunsToItsPreviewAndIsHandedBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // Cleared so the photo read at the end comes from this run.
        ActivityResultHolder.getInstance().imageBytes = null;
        WorkQueueCameraActivity activity = Robolectric.buildActivity(WorkQueueCameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkQueueCameraActivity.class).putExtra("Recogniser", "Selfie")).setup().get();
        SelfieFragment selfie = (SelfieFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.work_queue_camera_container).getChildFragmentManager().getPrimaryNavigationFragment();
        SurfaceHolder holder = selfie.cameraPreview.surfaceView.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(selfie.cameraPreview.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Runs the whole countdown in one jump; the flag must be set before the frame is sent.
        tick(5250);
        assertTrue(selfie.countdownFinished);
        byte[] nv21 = new byte[W * H * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 0x80);
        // A single frame with low eye values here is enough to reach the preview with its consent
        // checkbox.
        DetectorOptions.attachFaces(nv21, new float[] {312, 184, 400, 400, 0.1f, 0.1f});
        shadowOf(selfie.cameraSource.camera).invokePreviewCallback(nv21);
        await(() -> activity.findViewById(R.id.photo_consent_checkbox) != null);
        assertFalse(activity.findViewById(R.id.continue_button).isEnabled()); // not before consent
        click(activity, R.id.photo_consent_checkbox);
        click(activity, R.id.continue_button);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The frame was 1024 wide and 768 high, so a decoded width of 768 shows the photo was
        // turned a quarter turn.
        byte[] photo = ActivityResultHolder.getInstance().imageBytes;
        assertEquals(H, BitmapFactory.decodeByteArray(photo, 0, photo.length).getWidth()); // turned upright
    }
}
