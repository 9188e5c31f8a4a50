/*
 * Exercises the first applicant workflow through its navigation graph, checking the current
 * destination's label after each step. start resets the shared session and configuration
 * singletons, writes the preferences a login would leave, picks a service and launches the
 * activity. The invite flag decides whether the activity opens on the hand-over prompt or directly
 * on consent. Camera frames are built as NV21 buffers and pushed through the shadow camera's
 * preview callback, and a shadow YuvImage encodes them as JPEG. Waits pair short real sleeps with
 * main-looper idling, because some frame handling only completes after real time has passed.
 */
package com.cyneno.spotlite.viewlayers.activities.applicantfirstworkflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.blinkeyes.blinkeyeui.CameraXJava;
import com.cyneno.spotlite.models.objects.ProfileDetailsEntry;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.cyneno.spotlite.viewlayers.activities.ServicePackActivity;

import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.adapters.ProfileDetailsAdapter;
import app.adapters.ServicesAdapter;
import app.detection.DetectorOptions;
import app.di.injection.AppComponent;
import app.form.SessionStore;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.AssetDataSource;
import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/** The first workflow: prompt, privacy, control standards, consent, permissions and the blink capture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ApplicantFirstWorkFlowActivityTest.ShadowJpegYuvImage.class)
public class ApplicantFirstWorkFlowActivityTest {
    /**
     * Frame size used by frame; the NV21 buffer holds W*H luma bytes followed by W*H/2 chroma
     * bytes.
     */
    private static final int W = 1024, H = 768;

    /** The device's JPEG encoder for camera frames, which Robolectric lacks: grey from the NV21 luma plane. */
    @Implements(YuvImage.class)
    public static class ShadowJpegYuvImage {
        @RealObject private YuvImage real;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            // One pixel per luma byte: NV21 stores the full-resolution Y plane first, so the first
            // width*height bytes form the grey image and the chroma that follows is ignored.
            int[] pixels = new int[real.getWidth() * real.getHeight()];
            for (int i = 0; i < pixels.length; i++) {
                // Masked to 0..255 because Java bytes are signed; 0x80 would otherwise read as
                // -128.
                int y = real.getYuvData()[i] & 0xff;
                pixels[i] = Color.rgb(y, y, y);
            }
            // The success flag of the JPEG compression is what compressToJpeg returns.
            return Bitmap.createBitmap(pixels, real.getWidth(), real.getHeight(), Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
    }

    /** Signs in as the login records it, opens the service pack and picks the UK passport service. */
    private ApplicantFirstWorkFlowActivity start(boolean invite) {
        // Clears the singletons so no state from an earlier test reaches this one.
        ServiceInstance.sharedInstance = null;
        SessionStore.m_instance = null;
        ConfigData.newInstance().clearInstance();
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the values before any activity reads them; the invite flag is what picks
        // the workflow's first screen.
        app.getSharedPreferences(app.getString(R.string.SRPrefFile), 0).edit()
                .putString(app.getString(R.string.SRSessionId), "session-1")
                .putString(app.getString(R.string.SRCompanyName), "Example Employer Ltd")
                .putBoolean(app.getString(R.string.SRInvite), invite).commit();
        SessionStore.getInstance().sessionId = "session-1";
        Robolectric.buildActivity(ServicePackActivity.class).create();
        // Blocks until the asset data source has loaded the configuration into ConfigData, so the
        // lookup below sees the jurisdictions.
        Observable.<Boolean>create(e -> AssetDataSource.loadConfig(
                ((AppComponent) ((SpotliteApplication) app).appComponent).assetDataSourceProvider.get(), e)).blockingSubscribe();
        // First jurisdiction, first line of business; its services list feeds the adapter.
        Map<String, Object> lob = (Map<String, Object>) ((List) ConfigData.newInstance().getJurisdictionsArray().get(0).get("linesofbusiness")).get(0);
        ServicesAdapter adapter = new ServicesAdapter(lob);
        // Only the category reaches SessionStore; the other selection arguments are dropped.
        adapter.selectionListener = (lobCode, service, web, category) -> SessionStore.getInstance().serviceCategory = category;
        adapter.submitList((List<Map<String, Object>>) lob.get("services"));
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(app, R.style.AppTheme));
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        // Measured and laid out by hand so view holders exist; without a layout,
        // findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ((ServicesAdapter.ServiceViewHolder) list.findViewHolderForAdapterPosition(0)).scanButton.performClick();
        // setup runs create, start and resume, so a destination is already shown on return.
        return Robolectric.buildActivity(ApplicantFirstWorkFlowActivity.class).setup().get();
    }

    /**
     * Idles first so queued navigation lands before the label is read.
     */
    private static String at(ApplicantFirstWorkFlowActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.navController.getCurrentDestination().getLabel().toString();
    }

    /**
     * The navigation host sits in this container; its child fragment manager holds the destination
     * fragments.
     */
    private static Fragment host(Activity activity) {
        return ((ApplicantFirstWorkFlowActivity) activity).getSupportFragmentManager().findFragmentById(R.id.facial_recognition_activity_container);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agentReadsPromptPrivacyAndStandardsThenConsents() {
        ApplicantFirstWorkFlowActivity activity = start(false);
        assertEquals("RecognitionFragment", at(activity));
        assertEquals("Please hand the device to the applicant of Example Employer Ltd",
                ((TextView) activity.findViewById(R.id.card_view_title)).getText().toString());
        assertEquals("Right to work: UK passport", ((TextView) activity.findViewById(R.id.prompt_service)).getText().toString());
        assertEquals("United Kingdom", ((TextView) activity.findViewById(R.id.prompt_jurisdiction)).getText().toString());

        // The agent's privacy page, unlike the applicant's page checked in the next test.
        click(activity, R.id.privacy_button);
        assertEquals("PrivacyAcceptance", at(activity));
        assertEquals("https://api.service.example/html/privacy-agent.html",
                shadowOf((WebView) activity.findViewById(R.id.privacy_acceptance_web_view)).getLastLoadedUrl());
        click(activity, R.id.view_control_standards_button);
        assertEquals("ControlStandards", at(activity));
        RecyclerView standards = activity.findViewById(R.id.control_standards_recycler_view);
        // A 4000 px height lets all six rows bind before a holder is clicked.
        standards.measure(0, 0);
        standards.layout(0, 0, 1000, 4000);
        // Profiles are grouped under their check type, each group behind a header row.
        List<ProfileDetailsEntry> rows = ((ProfileDetailsAdapter) standards.getAdapter()).getCurrentList();
        assertEquals("Identification", rows.get(0).type);
        assertEquals("UK passport", rows.get(1).type);
        assertEquals(6, rows.size());
        // Row 1 is the first profile, under the header at row 0.
        standards.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("ControlStandardsDialog", at(activity));
        // Index 1: the dialog sits in the host's child fragments after the destination beneath it.
        Fragment dialog = host(activity).getChildFragmentManager().getFragments().get(1);
        dialog.requireView().findViewById(R.id.control_standards_web_url).performClick();
        assertEquals("WebProvider", at(activity));
        // Back and navigate-up each pop one destination: web page to standards, standards to
        // privacy, privacy to prompt.
        activity.onBackPressed();
        assertEquals("ControlStandards", at(activity));
        activity.onSupportNavigateUp();
        assertEquals("PrivacyAcceptance", at(activity));
        activity.onBackPressed();
        assertEquals("RecognitionFragment", at(activity));

        click(activity, R.id.card_view_button);
        assertEquals("UserAcceptance", at(activity));
        WebView consent = activity.findViewById(R.id.fragment_user_acceptance_web_view);
        assertEquals("https://api.service.example/html/app-consent.html", shadowOf(consent).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so page-finished is fired by hand; the client then
        // injects the consent text, built from the company name and service, as a javascript: URL.
        shadowOf(consent).getWebViewClient().onPageFinished(consent, shadowOf(consent).getLastLoadedUrl());
        assertEquals("javascript:setText(\"I agree that Example Employer Ltd may check my identity for Right to work: UK passport"
                + " (Right to Work).\",\"I consent to Example Employer Ltd processing my personal data for this check.\");",
                shadowOf(consent).getLastLoadedUrl());
        activity.onBackPressed();
        assertEquals("RecognitionFragment", at(activity));
        click(activity, R.id.card_view_button);
        click(activity, R.id.continue_button);
        // No camera permission yet: the screen asks for it and waits; a refusal keeps it waiting.
        assertEquals("Permissions", at(activity));
        int request = shadowOf(activity).getLastRequestedPermission().requestCode;
        // -1 is PERMISSION_DENIED, so the screen stays on Permissions.
        activity.onRequestPermissionsResult(request, new String[] {Manifest.permission.CAMERA}, new int[] {-1});
        assertEquals("Permissions", at(activity));
        // The permission is also granted on the application, so a check of the actual state agrees
        // with the result passed next.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // 0 is PERMISSION_GRANTED, which moves on to the camera.
        activity.onRequestPermissionsResult(request, new String[] {Manifest.permission.CAMERA}, new int[] {0});
        assertEquals("CameraFragment", at(activity));
    }

    @Test
    public void applicantGoesStraightToConsentAndDeclineOrBackCloses() {
        ApplicantFirstWorkFlowActivity activity = start(true);
        assertEquals("UserAcceptance", at(activity));
        click(activity, R.id.privacy_button);
        assertEquals("https://api.service.example/html/privacy-applicant.html",
                shadowOf((WebView) activity.findViewById(R.id.privacy_acceptance_web_view)).getLastLoadedUrl());
        activity.onBackPressed();
        assertEquals("UserAcceptance", at(activity));
        click(activity, R.id.decline_button);
        assertTrue(activity.isFinishing());
        // A second activity built without start, so it reuses the session and the invite
        // preference left from start(true).
        ApplicantFirstWorkFlowActivity again = Robolectric.buildActivity(ApplicantFirstWorkFlowActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    private byte[] frame(CameraXJava camera, float eyesOpen) {
        // 1024 * 768 * 3 / 2 = 1,179,648 bytes.
        byte[] nv21 = new byte[W * H * 3 / 2];
        // 0x80 gives mid-grey luma and neutral chroma.
        java.util.Arrays.fill(nv21, (byte) 0x80);
        // Attaches face data to this buffer through DetectorOptions; eyesOpen fills the last two
        // values.
        DetectorOptions.attachFaces(nv21, new float[] {312, 184, 400, 400, eyesOpen, eyesOpen});
        // Delivered as if the device camera produced it; the same array is returned so callers can
        // compare by identity.
        shadowOf(camera.cameraSource.camera).invokePreviewCallback(nv21);
        return nv21;
    }

    /**
     * Polls up to 300 times at 10 ms, roughly three seconds, idling the main looper each pass; the
     * final assert fails the test on timeout.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The device creates the preview surface; the camera then opens and the countdown starts. */
    private static CameraXJava openCamera(ApplicantFirstWorkFlowActivity activity) {
        // The camera screen is the host's primary navigation fragment, the current destination.
        CameraXJava camera = (CameraXJava) host(activity).getChildFragmentManager().getPrimaryNavigationFragment();
        SurfaceHolder holder = camera.previewView.surfaceView.getHolder();
        // Robolectric makes no real surface, so each registered callback is told one exists; that
        // is what opens the camera.
        for (SurfaceHolder.Callback callback : shadowOf(camera.previewView.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertNotNull(camera.cameraSource.camera);
        return camera;
    }

    private void blink(CameraXJava camera, ApplicantFirstWorkFlowActivity activity) throws InterruptedException {
        frame(camera, 0.1f);
        // A closed-eye frame after the countdown fills slot 2.
        await(() -> camera.frameResults[2] != null);
        assertEquals("Thank you", camera.counterText.getText().toString());
        // 800 ms pass before the open-eye frame, which fills slot 3 and leads to CameraPreview.
        tick(800);
        frame(camera, 0.9f);
        await(() -> "CameraPreview".equals(at(activity)));
    }

    /**
     * Advances the main looper's fake clock and runs timers due in that span; no real time passes.
     */
    private static void tick(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void blinkCaptureKeepsFourFramesAndEndsTheWorkflow() throws Exception {
        // Granted up front, so continue goes straight to the camera without a Permissions screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera id 0 as front-facing for the shadow camera.
        ShadowCamera.addCameraInfo(0, front);
        ApplicantFirstWorkFlowActivity activity = start(false);
        click(activity, R.id.card_view_button);
        click(activity, R.id.continue_button);
        assertEquals("CameraFragment", at(activity));
        CameraXJava camera = openCamera(activity);
        ServiceInstance session = ServiceInstance.getInstance();

        tick(3000 + 1000 + 2000); // lead-in, then the countdown passes 4 and reaches 2
        frame(camera, 0.9f);
        // The first open-eye frame fills slot 0; the next one, a second later, fills slot 1.
        await(() -> camera.frameResults[0] != null);
        tick(1000);
        frame(camera, 0.9f);
        await(() -> camera.frameResults[1] != null);
        tick(1000);
        assertTrue(camera.countdownFinished);
        // Open eyes alone after the countdown are no blink: nothing more is kept.
        byte[] still = frame(camera, 0.9f);
        // Compared by identity, not content: the session holds this very array, so the frame was
        // taken in.
        await(() -> session.documentSource.data.array() == still);
        // A real pause, so that a result from this frame, had one been kept, has time to appear
        // before slot 2 is checked.
        Thread.sleep(50);
        tick(1000);
        assertNull(camera.frameResults[2]);
        assertEquals("CameraFragment", at(activity));

        blink(camera, activity);
        assertEquals(4, session.frameBitmaps.size());
        // The closed-eye frame landed in slot 2 and the open-eye one in slot 3.
        assertTrue(camera.frameResults[3].leftEye && !camera.frameResults[2].leftEye);

        // A retake opens a fresh camera screen, whose countdown starts over.
        click(activity, R.id.retake_photo_button);
        assertEquals("CameraFragment", at(activity));
        CameraXJava again = openCamera(activity);
        // The same 6000 ms as on the first camera, taken in one step.
        tick(3000 + 3000);
        frame(again, 0.9f);
        await(() -> again.frameResults[0] != null);
        tick(1000);
        frame(again, 0.9f);
        await(() -> again.frameResults[1] != null);
        tick(1000);
        blink(again, activity);

        View next = activity.findViewById(R.id.continue_button);
        // Continue stays disabled until the photo consent box is ticked.
        assertFalse(next.isEnabled());
        click(activity, R.id.photo_consent_checkbox);
        assertTrue(next.isEnabled());
        click(activity, R.id.continue_button);
        // Polled because finishing may not happen on the first idle.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The kept faces were checked, so the second workflow's face match has the selfie's face.
        assertNotNull(session.frameIds.get(ServiceInstance.Frame.FRAME_3));
    }
}
