/*
 * Runs a full-screen document scan and returns its results to the caller. onCreate reads the scan
 * type, title and request code from the intent, then builds a recognizer bundle and overlay
 * strings for that type. It wraps them in an overlay controller and attaches a
 * RecognizerRunnerFragment that obtains the controller through getScanningOverlay. When scanning
 * ends, the result listener packs the recognizer and controller results plus the request code into
 * an intent, sets the activity result from the success status and finishes. Back presses and
 * unrecoverable errors end the scan without results.
 */
package com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.camera.ui.ScaleMode;

import camera.CameraType;
import camera.VideoResolutionPreset;

import camera.CameraSettings;

import com.cyneno.spotlite.R;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdRecognizer;
import com.microblink.entities.recognizers.blinkid.idbarcode.IdBarcodeRecognizer;
import com.microblink.entities.recognizers.blinkid.usdl.UsdlCombinedRecognizer;
import com.microblink.fragment.RecognizerRunnerFragment;
import com.microblink.fragment.overlay.ScanningOverlay;
import com.microblink.recognition.RecognitionSuccessType;
import com.microblink.view.recognition.RecognizerRunnerView;
import com.microblink.view.recognition.ScanResultListener;

import ocrresult.OcrResultDisplayMode;

import overlay.BlinkIdOverlayController;
import overlay.BlinkIdOverlaySettings;

import overlaystrings.OverlayStrings;

import app.scan.keys.ScanType;

import surface.CameraSurface;

public class BlinkOverlayActivity extends AppCompatActivity implements RecognizerRunnerFragment.ScanningOverlayBinder {

    /*******************************************************************************
     *                                                                             *
     *                       BlinkOverlayActivity Attributes                       *
     *                                                                             *
     *******************************************************************************/

    public RecognizerRunnerFragment overlayFragment;
    /**
     * Created in onCreate and handed to the fragment as its scanning overlay. Its resultBundle is
     * added to the result intent.
     */
    public BlinkIdOverlayController scanController;
    /**
     * Set only by the recognizer switch in onCreate. It is read both by the overlay settings and
     * when results are saved.
     */
    public RecognizerBundle recognizerBundle;
    /**
     * Read from the intent and echoed back as the requestCode extra, so the caller can match the
     * result to its request.
     */
    public int requestCode;

    // Result listener delegate
    public final ScanResultListener resultListener = new ScanResultListener() {

        // The result intent is filled before the status is checked, but it is attached only for a
        // success status.
        @Override
        public void onScanningDone(RecognitionSuccessType status) {

            // Skipped when the fragment has no runner view yet.
            RecognizerRunnerView view = overlayFragment.getRecognizerRunnerView();
            if(view != null) {
                view.P();
            }

            Intent i = new Intent();
            recognizerBundle.saveToIntent(i);
            scanController.resultBundle.saveToIntent(i);
            i.putExtra("requestCode", requestCode);

            // First constant cancels, the next two return the scan results
            int ordinal = status.ordinal();
            // Ordinals above 2 set no result here, leaving the default RESULT_CANCELED.
            if (ordinal != 0) {
                if (ordinal == 1 || ordinal == 2) {
                    setResult(RESULT_OK, i);
                }
            } else {
                setResult(RESULT_CANCELED);
            }

            finish();
        }

        @Override
        public void onUnrecoverableError(Throwable throwable) {
            // No result is set, so the caller sees the default RESULT_CANCELED with no data.
            finish();
        }
    };

    /*******************************************************************************
     *                                                                             *
     *                     BlinkOverlayActivity Life-cycle Events                  *
     *                                                                             *
     *******************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Parse scan parameter intent.
        ScanType scanType = ScanType.DEFAULT;

        // Stays empty when the activity has no intent, giving a blank overlay message.
        String titleText = "";

        if(getIntent() != null) {
            // A missing Recogniser extra falls back to ScanType.DEFAULT.
            ScanType parameter = (ScanType) getIntent().getExtras().getSerializable("Recogniser");
            scanType = parameter == null ? ScanType.DEFAULT : parameter;
            titleText = getIntent().getExtras().getString("Message1");
            getIntent().getExtras().getString("Message2");
            // getInt returns 0 when requestCode is absent.
            requestCode = getIntent().getExtras().getInt("requestCode");
        }


        // Cases follow ScanType ordinals, so reordering that enum changes which recognizer each
        // type gets. Ordinals 0 and 2 share the same BlinkIdRecognizer setup.
        switch (scanType.ordinal()) {
            case 0:
            case 2:
                // First prepare configuration and recognizer objects
                BlinkIdRecognizer misaVioRecognizer = new BlinkIdRecognizer();
                misaVioRecognizer.c(true);
                misaVioRecognizer.b(true);
                misaVioRecognizer.r(true);
                misaVioRecognizer.u(true);
                misaVioRecognizer.v(200);
                misaVioRecognizer.w(200);

                this.recognizerBundle = new RecognizerBundle(misaVioRecognizer);
                break;

            case 1:

                // Ordinal 1 uses the combined recognizer with the same option calls as the plain
                // one.
                BlinkIdCombinedRecognizer misaVioCombinedRecognizer = new BlinkIdCombinedRecognizer();
                misaVioCombinedRecognizer.b(true);
                misaVioCombinedRecognizer.c(true);
                misaVioCombinedRecognizer.u(true);
                misaVioCombinedRecognizer.r(true);
                misaVioCombinedRecognizer.v(200);
                misaVioCombinedRecognizer.w(200);

                this.recognizerBundle = new RecognizerBundle(misaVioCombinedRecognizer);
                break;

            case 3:
                // Barcode scanning uses the recognizer's defaults with no option calls.
                IdBarcodeRecognizer idBarcodeRecognizer = new IdBarcodeRecognizer();
                this.recognizerBundle = new RecognizerBundle(idBarcodeRecognizer);
                break;
            case 4:
                // The USDL combined recognizer gets the same boolean option calls as the others
                // but none of the numeric ones.
                UsdlCombinedRecognizer usdlCombRec = new UsdlCombinedRecognizer();
                usdlCombRec.b(true);
                usdlCombRec.c(true);
                usdlCombRec.u(true);
                usdlCombRec.r(true);
                this.recognizerBundle = new RecognizerBundle(usdlCombRec);
                break;
            default:
                // Other scan types keep the current recognizer bundle
                break;
        }

        // Configure the camera and scan settings.
        CameraSettings cameraSettings = new CameraSettings(CameraType.CAMERA_DEFAULT, false,
                ScaleMode.ASPECT_FILL, 1.0F, CameraSurface.SURFACE_DEFAULT, false, false,
                VideoResolutionPreset.VIDEO_RESOLUTION_DEFAULT, null);
        // The overlay settings capture recognizerBundle, so the recognizer switch above must run
        // first.
        BlinkIdOverlaySettings settings = new BlinkIdOverlaySettings(0, cameraSettings, recognizerBundle,
                null, null, false, 0, true, OcrResultDisplayMode.ANIMATED_DOTS, true, false, true,
                BlinkIdOverlaySettings.DEFAULT_SCANNING_TIMEOUT, null);

        // Set the overlay strings for the scan type.
        OverlayStrings.Builder overlayConfig;

        // Uses the same ordinal mapping as the recognizer switch. Ordinals 0 and 2 show only the
        // title. Ordinal 1 adds flip and back-side instructions from the id_card resources, and
        // ordinal 4 adds them from the _dl resources. Other types get the builder defaults and no
        // title.
        switch (scanType.ordinal()) {
            case 0:
            case 2:
                overlayConfig = new OverlayStrings.Builder(this);
                overlayConfig.setMessage(titleText);
                break;
            case 1: {
                overlayConfig = new OverlayStrings.Builder(this);
                overlayConfig.setMessage(titleText);
                String flipInstructions = this.getString(R.string.flip_instructions_id_card);
                if (flipInstructions != null) {
                    overlayConfig.strings.put(OverlayStrings.Builder.StringKey.FLIP_INSTRUCTIONS, flipInstructions);
                }
                String backSideInstructions = this.getString(R.string.back_side_instructions_id_card);
                if (backSideInstructions != null) {
                    overlayConfig.strings.put(OverlayStrings.Builder.StringKey.BACK_SIDE_BARCODE_INSTRUCTIONS,
                            backSideInstructions);
                }
                break;
            }
            case 4: {
                overlayConfig = new OverlayStrings.Builder(this);
                overlayConfig.setMessage(titleText);
                String flipInstructions = this.getString(R.string.flip_instructions_dl);
                if (flipInstructions != null) {
                    overlayConfig.strings.put(OverlayStrings.Builder.StringKey.FLIP_INSTRUCTIONS, flipInstructions);
                }
                String backSideInstructions = this.getString(R.string.back_side_instructions_dl);
                if (backSideInstructions != null) {
                    overlayConfig.strings.put(OverlayStrings.Builder.StringKey.BACK_SIDE_BARCODE_INSTRUCTIONS,
                            backSideInstructions);
                }
                break;
            }
            default:
                overlayConfig = new OverlayStrings.Builder(this);
                break;
        }

        // overlayConfig.build() is called here, so every overlay string has to be added before
        // this point.
        com.microblink.fragment.overlay.misavio.reticleui.a_2 uiConfiguration =
                new com.microblink.fragment.overlay.misavio.reticleui.a_2(true, true,
                        overlayConfig.build(), R.style.BluePulseStyle);

        // Built before super.onCreate, which restores saved fragments, so the overlay already
        // exists if a restored fragment asks the binder for it.
        scanController = new BlinkIdOverlayController(settings, resultListener, uiConfiguration);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dl_workflow);

        // Only a fresh start creates the fragment. After recreation the restored fragment is
        // reused, so the container never holds two runners.
        if (savedInstanceState == null) {

            // Create the recognizer runner fragment
            this.overlayFragment = new RecognizerRunnerFragment();

            // Finally attach the fragment to the container
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.recognizer_runner_view_container, overlayFragment);
            ft.commit();
        } else {
            // For reconstruction after device rotation etc.
            this.overlayFragment = (RecognizerRunnerFragment) getSupportFragmentManager().findFragmentById(R.id.recognizer_runner_view_container);

        }
    }

    /*******************************************************************************
     *                                                                             *
     *                     ScanningOverlayBinder Implementation                    *
     *                                                                             *
     *******************************************************************************/

    @Override
    public ScanningOverlay getScanningOverlay() {
        // The fragment obtains its overlay through this binder method and gets the controller
        // built in onCreate.
        return scanController;
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives it.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
