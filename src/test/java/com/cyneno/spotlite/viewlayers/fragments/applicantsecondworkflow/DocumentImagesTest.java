package com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.camera.core.CameraFrames;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.application.Addresses;
import com.cyneno.spotlite.models.retrofit.logincredentials.LoginWithAccount;
import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;
import com.cyneno.spotlite.singletons.FormState;
import com.cyneno.spotlite.singletons.SessionState;
import com.cyneno.spotlite.viewlayers.activities.ServicePackActivity;
import com.cyneno.spotlite.viewlayers.activities.applicantfirstworkflow.A4SnapperActivity;
import com.cyneno.spotlite.viewlayers.activities.applicantfirstworkflow.ApplicantFirstWorkFlowActivity;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.ApplicantSecondWorkFlowActivity;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.BlinkOverlayActivity;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1Activity;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1ActivityTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.microblink.recognition.RecognitionSuccessType;
import com.microsoft.projectoxford.face.FaceServiceRestClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.di.injection.AppComponent;
import app.form.FieldValue;
import app.form.PassportEntry;
import app.form.SessionStore;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.VerificationStatus;
import app.ui.workflow.DeclarationBindingHolder;
import app.ui.workflow.UserDocumentViewHolder;
import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import login.LoginNavigationAction;
import net.sf.scuba.data.Gender;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNfcAdapter;

/** Document images on the check screen: a scanned document's face against the selfie, the chip's face, A4 pages read by OCR. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp", shadows = EPassportWorkFlow1ActivityTest.ChipIsoDep.class)
public class DocumentImagesTest {
    private ApplicantSecondWorkFlowActivity activity;
    private ApplicantSecondWorkFlowFragment fragment;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @AfterClass
    public static void plainContexts() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Signs in as the login screen keeps it, opens the home and starts the service at that place; a service with
     * a selfie first takes the selfie (the face service keeps it, as the blink capture's end does) and goes on to
     * the check screen as that capture's end starts it.
     */
    private void open(String appConfig, int service) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponent component = (AppComponent) ((SpotliteApplication) app).appComponent;
        SpotliteLoginResponse login = component.loginRepositoryProvider.get()
                .loginWithAccount(new LoginWithAccount("ada.lovelace@example.com", "Engine-1843")).blockingFirst();
        SessionStore.m_instance = null;
        ServiceInstance.sharedInstance = null;
        FormState.instance = null;
        SessionState.instance = null;
        SessionStore session = SessionStore.getInstance();
        session.username = "ada.lovelace@example.com";
        session.sessionId = login.getSessionId();
        session.appConfig = appConfig;
        app.getSharedPreferences(app.getString(R.string.SRPrefFile), 0).edit()
                .putString(app.getString(R.string.SRSessionId), login.getSessionId())
                .putLong(app.getString(R.string.SRTimeStamp), System.currentTimeMillis())
                .putString(app.getString(R.string.SRFirstName), login.getFirstName())
                .putString(app.getString(R.string.SRCompanyName), login.getCompanyName())
                .putBoolean(app.getString(R.string.SRInvite), false)
                .putString(app.getString(R.string.SRAppConfig), appConfig).commit();
        Intent homeIntent = new Intent(app, ServicePackActivity.class).putExtras(new LoginNavigationAction(login.getSessionId(), null).getArguments());
        ServicePackActivity home = Robolectric.buildActivity(ServicePackActivity.class, homeIntent).setup().get();
        await(() -> home.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        RecyclerView services = home.findViewById(R.id.recycler_view_child);
        services.scrollToPosition(service);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        services.findViewHolderForAdapterPosition(service).itemView.findViewById(R.id.scan_document_button).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        if (ApplicantFirstWorkFlowActivity.class.getName().equals(shadowOf(app).getNextStartedActivity().getComponent().getClassName())) {
            selfie(face(false));
        }
        activity = Robolectric.buildActivity(ApplicantSecondWorkFlowActivity.class).setup().get();
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.modify_data_container);
        fragment = (ApplicantSecondWorkFlowFragment) host.getChildFragmentManager().getFragments().get(0);
    }

    private int page(String controlKey) {
        for (int i = 0; i < fragment.workflowItems.size(); i++) {
            if (controlKey.equals(fragment.workflowItems.get(i).issueDateText)) {
                return i;
            }
        }
        throw new AssertionError(controlKey);
    }

    /** Taps the document card of a page and picks the document by its title; returns the screen started for it. */
    private Intent pickDocument(int page, String title) {
        fragment.recyclerView.smoothScrollToPosition(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView rows = ((DeclarationBindingHolder) fragment.recyclerView.findViewHolderForAdapterPosition(page)).scanResultList;
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = rows.getChildViewHolder(rows.getChildAt(i));
            if (holder instanceof UserDocumentViewHolder) {
                ((UserDocumentViewHolder) holder).placeholderImage.performClick();
            }
        }
        idle();
        DialogFragment rules = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ImageRulesDialog");
        Spinner spinner = rules.requireView().findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (title.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        rules.requireView().findViewById(R.id.confirm_button).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** A face-like picture: an oval face with eyes and mouth; another person's is dark on a light ground. */
    private static Bitmap face(boolean other) {
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(other ? Color.rgb(235, 235, 225) : Color.rgb(30, 30, 40));
        Paint paint = new Paint();
        paint.setColor(other ? Color.rgb(90, 60, 40) : Color.rgb(220, 180, 150));
        canvas.drawOval(24, 16, 96, 144, paint);
        paint.setColor(other ? Color.WHITE : Color.BLACK);
        canvas.drawCircle(46, 60, 7, paint);
        canvas.drawCircle(74, 60, 7, paint);
        canvas.drawRect(42, 110, 78, 116, paint);
        return bitmap;
    }

    /** The selfie the first workflow kept, as the face service knows it. */
    private static void selfie(Bitmap face) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        ServiceInstance.getInstance().frameIds = new HashMap<>();
        ServiceInstance.getInstance().frameIds.put(ServiceInstance.Frame.FRAME_3,
                new FaceServiceRestClient("", "").detect(new ByteArrayInputStream(jpeg.toByteArray()))[0].faceId);
    }

    /** A document card's picture with the holder's photo at (40, 60, 120, 160). */
    private static Bitmap card(Bitmap photo) {
        Bitmap card = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.rgb(200, 220, 240));
        canvas.drawBitmap(photo, 40, 60, null);
        return card;
    }

    private VerificationStatus scanLicence(Bitmap photo) throws Exception {
        open("SPOT", 1);
        int page = page("DL01");
        Intent scanIntent = pickDocument(page, "UK driving licence");
        BlinkOverlayActivity scan = Robolectric.buildActivity(BlinkOverlayActivity.class, scanIntent).setup().get();
        scan.recognizerBundle.getRecognizers()[0].recognize(Map.of("firstName", "ADA", "lastName", "LOVELACE",
                "dateOfBirth", "1815-12-10", "dateOfIssue", "2021-06-01", "dateOfExpiry", "2099-05-31",
                "documentNumber", "LOVEL812105A99AB", "vehicleClass", "B", "address", "12 St James's Square,London,SW1Y 4JH",
                "photo", "40,60,120,160"), card(photo));
        scan.resultListener.onScanningDone(RecognitionSuccessType.SUCCESSFUL);
        shadowOf(activity).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Map checks = (Map) fragment.workflowItems.get(page).fieldsByKey.get(ExtractedField.VALIDATIONS).getValues().get(DisplayField.VALIDATIONS_MAP);
        await(() -> checks.get(ExtractedField.FACE_MATCH_CHECK) != VerificationStatus.PENDING);
        idle();
        return (VerificationStatus) checks.get(ExtractedField.FACE_MATCH_CHECK);
    }

    /** The chip's DG2: the holder's face as a JPEG. */
    private static byte[] faceGroup(Bitmap photo) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        FaceImageInfo face = new FaceImageInfo(Gender.FEMALE, FaceImageInfo.EyeColor.UNSPECIFIED, 0, 0, 0, new int[3], new int[3],
                FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL, 0, FaceImageInfo.SOURCE_TYPE_STATIC_PHOTO_DIGITAL_CAM, 0, 0,
                new FaceImageInfo.FeaturePoint[0], photo.getWidth(), photo.getHeight(), new ByteArrayInputStream(jpeg.toByteArray()), jpeg.size(),
                FaceImageInfo.IMAGE_DATA_TYPE_JPEG);
        return new DG2File(List.of(new FaceInfo(List.of(face)))).getEncoded();
    }

    /** The passport's MRZ is scanned, its chip read and its face shown; Continue brings the face match back to the check screen. */
    @Test
    public void chipReadShowsTheChipsFaceAndThePageIsSubmitted() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ShadowNfcAdapter.setNfcHardwareExists(true);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
            open("SPOT", 0);
            shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true);
            int page = page("PP01");
            MRZInfo passport = new MRZInfo("P<", "GBR", "LOVELACE", "ADA", "123456789", "GBR", "851210", Gender.FEMALE, "310531", "");
            EPassportWorkFlow1ActivityTest.ChipIsoDep.chip = new EPassportWorkFlow1ActivityTest.Chip(passport, faceGroup(face(false)));
            Intent chipIntent = pickDocument(page, "UK passport (read the chip)");
            EPassportWorkFlow1Activity flow = Robolectric.buildActivity(EPassportWorkFlow1Activity.class, chipIntent).setup().get();
            flow.findViewById(R.id.capture_passport_continue_btn).performClick();
            Intent scanIntent = shadowOf(flow).getNextStartedActivityForResult().intent;
            BlinkOverlayActivity scan = Robolectric.buildActivity(BlinkOverlayActivity.class, scanIntent).setup().get();
            Bitmap photoPage = card(face(false));
            scan.recognizerBundle.getRecognizers()[0].recognize(Map.of("mrz", passport.toString(), "photo", "40,60,120,160"), photoPage);
            scan.resultListener.onScanningDone(RecognitionSuccessType.SUCCESSFUL);
            shadowOf(flow).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{3}, new Bundle[]{new Bundle()}, 0L);
            shadowOf(NfcAdapter.getDefaultAdapter(flow)).dispatchTagDiscovered(tag);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Bitmap chipFace = (Bitmap) flow.viewModel.resultItemsLive.getValue().get(0).values.get(PassportEntry.ViewKey.E_PASSPORT_CHIP_IMAGE);
            assertEquals(120, chipFace.getWidth());
            assertEquals(View.VISIBLE, flow.findViewById(R.id.chip_value).getVisibility());

            flow.findViewById(R.id.epassport_continue_button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(flow.isFinishing());
            shadowOf(activity).receiveResult(chipIntent, shadowOf(flow).getResultCode(), shadowOf(flow).getResultIntent());
            await(() -> fragment.workflowItems.get(page).submitted);
            Map checks = (Map) fragment.workflowItems.get(page).fieldsByKey.get(ExtractedField.VALIDATIONS).getValues().get(DisplayField.VALIDATIONS_MAP);
            assertEquals(VerificationStatus.PASSED, checks.get(ExtractedField.FACE_MATCH_CHECK));
            assertEquals(View.INVISIBLE, fragment.preProcessingScreen.getVisibility());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** A letter photographed landscape: white, with its text printed as a QR code on the part that is the page's top once upright. */
    private static Bitmap letter(String text) throws Exception {
        Bitmap page = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 180, 180);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    page.setPixel(20 + x, 200 + y, Color.BLACK);
                }
            }
        }
        return page;
    }

    /** The snapped, cropped page of a proof of address is read by the OCR service, which fills its names and address. */
    @Test
    public void croppedA4PagesOcrFillsTheNamesAndAddress() throws Exception {
        open("SPOTPOA", 0);
        int page = page("UKPOA01");
        Intent snapIntent = pickDocument(page, "A4 document (cropped)");
        A4SnapperActivity snapper = Robolectric.buildActivity(A4SnapperActivity.class, snapIntent).setup().get();
        idle();
        CameraFrames.deliver(letter("LastName: LOVELACE\nFirstName: ADA\nAddressLine1: 12 St James's Square\nAddressTown: London\nAddressPostcode: SW1Y 4JH\nIssueDate: 01/12/2026"));
        snapper.findViewById(R.id.document_snapper_button).performClick();
        await(() -> snapper.findViewById(R.id.cropImageView) != null);
        snapper.findViewById(R.id.continue_button).performClick();
        shadowOf(activity).receiveResult(snapIntent, shadowOf(snapper).getResultCode(), shadowOf(snapper).getResultIntent());
        Map<ExtractedField, FieldValue> fields = fragment.workflowItems.get(page).fieldsByKey;
        await(() -> "LOVELACE".equals(fields.get(ExtractedField.LAST_NAME).getValues().get(DisplayField.UI_VALUE)));
        assertEquals("ADA", fields.get(ExtractedField.FIRST_NAME).getValues().get(DisplayField.INTNL_VALUE));
        Addresses address = ((List<Addresses>) fields.get(ExtractedField.ADDRESSES).getValues().get(DisplayField.ADDRESS_ARRAY)).get(0);
        assertEquals("12 St James's Square|London|SW1Y 4JH", address.getLine1() + "|" + address.getCity() + "|" + address.getPostcode());
        await(() -> fragment.preProcessingScreen.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void licenceWhoseFaceIsTheSelfiesPassesTheFaceMatch() throws Exception {
        assertEquals(VerificationStatus.PASSED, scanLicence(face(false)));
    }

    @Test
    public void licenceWithAnotherFaceFailsTheFaceMatch() throws Exception {
        assertEquals(VerificationStatus.FAILED, scanLicence(face(true)));
    }
}
