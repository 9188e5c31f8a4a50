/*
 * Runs a camera scan with one PassportRecognizer and returns its result to the hosting activity.
 * onCreateView builds the recognizer bundle and registers this fragment as the listener for scan
 * results, camera events, size changes and the shutter. It also registers the two inner metadata
 * listeners, then lays a viewfinder and three overlays over the RecognizerRunnerView. The
 * fragment's lifecycle callbacks are each forwarded to the matching call on that view. When a scan
 * completes, onScanningDone writes the bundle into an Intent, sets RESULT_OK and finishes the
 * activity. DetectionListener and OverlayListener pass detection and OCR metadata into the overlay
 * fields they share with the outer fragment.
 */
package com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.R;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.blinkid.passport.PassportRecognizer;
import com.microblink.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.view.recognition.RecognizerRunnerView;

import app.camera.ui.ExtendedCameraListener;
import app.camera.ui.ScaleMode;
import app.camera.ui.ShutterListener;
import app.camera.ui.SizeListener;

import app.camera.callbacks.CameraSessionCallbacks;

import com.microblink.view.recognition.ScanResultListener;
import com.microblink.recognition.RecognitionSuccessType;

import app.dispatch.OrientationCheck;

import app.applicant.workflow.PassportStatusListener;
import app.applicant.workflow.TextSetRunnable;

import app.ui.workflow.ActionClickListener;
import app.ui.workflow.ActionClickListener3;

import com.microblink.metadata.MetadataCallbacks;

import layout.ViewSizing;

import permission.PermissionHelper;

import points.PointsOverlayView;

import overlay.DetectionOverlayView;
import overlay.OcrOverlayView;

import ocr.OcrScanResult;
import ocr.OcrResultListener;

import detection.DetectionCallback;
import detection.DetectionType;

import metadata.MetadataListener;


/**
 * fragment containing RecognizerView with MisaVio recognizer
 */
public class PassportWorkFlowFragment extends Fragment implements ScanResultListener, ExtendedCameraListener,
        SizeListener, ShutterListener{

    /**
     * we need to keep track of RecognizerRunnerView so that we can pause recognition in background
     */
    public RecognizerRunnerView recognizerRunnerView;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructed the fragment; status text updates and the delayed task in onScanningDone both go
     * through it.
     */
    public Handler handler = new Handler();

    /**
     * Assigned from the viewfinder in onCreateView; onSizeChanged casts its layout params to
     * FrameLayout.LayoutParams, which throws ClassCastException if its parent is not a
     * FrameLayout.
     */
    public TextView statusTextView = null;

    /**
     * Set to GONE when inflated and made visible only in onCameraPreviewStarted.
     */
    public ImageButton torchButton = null;

    public boolean torchEnabled = false;

    /**
     * Built once in onCreateView around the single PassportRecognizer and later written into the
     * result Intent.
     */
    public RecognizerBundle recognizerBundle;

    /**
     * Created in onCreateView with this fragment; its permissionView, when present, is added to
     * the scan root.
     */
    public PermissionHelper permissionHandler;

    public PointsOverlayView pointsOverlay;

    public DetectionOverlayView resultOverlay;

    public OcrOverlayView documentOverlay;

    /**
     * Incremented on each completed scan before it is compared in onScanningDone.
     */
    public int scanCount = 0;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Runtime permission requests exist from API 23 on; here the request is started from the
     * camera-ready callback rather than from onCreateView.
     */
    @TargetApi(23)
    @Override
    public void onReady() {

        permissionHandler.requestPermission();

    }

    /**
     * Passes the system's permission answer through unchanged so PermissionHelper can match it to
     * its own request.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onScanningDone(RecognitionSuccessType scanResult) {
        // The count is raised before the check, so the first completed scan (0 becomes 1) already
        // meets scanCount >= 1 and returns the result.
        scanCount++;

        recognizerRunnerView.P();

        if (scanCount >= 1) {
            Intent dataIntent = new Intent();

            // marshall the bundled recognizers together and put them inside the intent
            recognizerBundle.g(dataIntent);

            // The caller receives the filled Intent with RESULT_OK; finish() then closes the
            // scanning activity.
            requireActivity().setResult(Activity.RESULT_OK, dataIntent);
            requireActivity().finish();
        }else{
            Toast.makeText(getActivity(), "Scans done: "+scanCount, Toast.LENGTH_SHORT).show();
            handler.postDelayed(new CameraSessionCallbacks(this,6), 1000);
        }

    }

    /**
     * Receives OCR metadata and mirrors it into documentOverlay; as an inner class it reads the
     * outer fragment's overlay field directly.
     */
    public class OverlayListener implements OcrResultListener, MetadataListener {
        @Override
        public void onOcrResult(OcrScanResult ocrScanResult) {
            if (documentOverlay != null) {
                // Results are keyed by recognised text, so a repeated string replaces its earlier
                // entry instead of adding another; postInvalidate may be called from any thread to
                // request the redraw.
                documentOverlay.results.put(ocrScanResult.text, ocrScanResult);
                documentOverlay.postInvalidate();
            }
        }

        @Override
        public void onMetadataCleared() {
            documentOverlay.clear();
        }
    }

    @Override
    public void onUnrecoverableError(Throwable throwable) {

    }

    @Override
    public void onAutofocusFailed() {
        // Posts the autofocus-failure string through the handler and empties the detection points,
        // so the overlay stops showing an outline after focus fails.
        handler.post(new TextSetRunnable(this,R.string.mb_autofocus_fail,0));
        if (this.resultOverlay != null) {
            this.resultOverlay.points.clear();
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onCameraPreviewStarted() {

        // The torch control is offered only when recognizerRunnerView.g() returns true after
        // preview starts; otherwise it stays GONE as set in onCreateView.
        if (recognizerRunnerView.g()) {
            if(torchButton != null) {
                torchButton.setVisibility(View.VISIBLE);
                torchButton.setOnClickListener(new ActionClickListener(this, 12));
            }
        }
    }

    @Override
    public void onCameraPreviewStopped() {

    }

    @Override
    public void onSizeChanged(int width, int height) {
        //magic numbers, modify them for you
        int marginVert = (int) (0.07 * height);
        // Margins scale with the view: for a 1080 × 2000 size, 0.07 × 1080 = 75.6 truncates to 75
        // px horizontally and 0.07 × 2000 = 140 px vertically.
        int marginHorz = (int) (0.07 * width);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) statusTextView.getLayoutParams();
        // Only the bottom margin is compared, and an equal value skips setLayoutParams together
        // with the layout pass it would trigger.
        if (layoutParams.bottomMargin != marginVert) {
            layoutParams.setMargins(marginHorz, marginVert, marginHorz, marginVert);
            statusTextView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Routes point detections to the two overlays by type: each overlay shows only its own
     * detection type and is cleared for any other.
     */
    public class DetectionListener implements DetectionCallback, MetadataListener {

        @Override
        public void onDetection(DisplayablePointsDetection displayablePointsDetection) {

            if (pointsOverlay != null) {
                // MRTD_DETECTION outlines go to pointsOverlay; any other type passes null, which
                // empties it.
                if (displayablePointsDetection.e == DetectionType.MRTD_DETECTION) {
                    pointsOverlay.setDisplayablePointsDetection(displayablePointsDetection);
                } else {
                    pointsOverlay.setDisplayablePointsDetection(null);
                }
            }
            if (resultOverlay != null) {
                // Only OCR_RESULT detections are drawn on resultOverlay; other types clear its
                // stored points.
                if (displayablePointsDetection.e == DetectionType.OCR_RESULT) {
                    resultOverlay.showDetection(displayablePointsDetection);
                } else {
                    resultOverlay.points.clear();
                }
            }
        }

        @Override
        public void onMetadataCleared() {
            // Clears both overlays together when the recognizer drops its metadata.
            pointsOverlay.setDisplayablePointsDetection(null);
            resultOverlay.points.clear();

        }
    }


    /**
     * Builds the scan screen in order: recognizer bundle, listeners and metadata callbacks,
     * permission view, create(), and then the viewfinder and overlays that are added to the view's
     * containers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_epassport_workflow_2a, container, false);

        recognizerRunnerView = rootView.findViewById(R.id.recognizerView);

        // MisaVio recognizer
        PassportRecognizer passportRecognizer = new PassportRecognizer();
        passportRecognizer.c(true);
        passportRecognizer.b(true);
        passportRecognizer.r(true);
        passportRecognizer.u(true);
        recognizerBundle = new RecognizerBundle(passportRecognizer);

        recognizerRunnerView.setRecognizerBundle(recognizerBundle);
        // Listen for scan results and errors
        recognizerRunnerView.setOrientationAllowedListener(OrientationCheck.INSTANCE);
        // The fragment receives size, scan-result and camera callbacks itself through the
        // interfaces it implements.
        recognizerRunnerView.setOnSizeChangedListener(this);
        recognizerRunnerView.setScanResultListener(this);
        recognizerRunnerView.setCameraEventsListener(this);

        MetadataCallbacks metadataCallbacks = new MetadataCallbacks();

        // All three metadata consumers are registered on one MetadataCallbacks object, which is
        // then handed to the view in a single call.
        metadataCallbacks.setScanStatusListener(new PassportStatusListener(this));

        metadataCallbacks.setDetectionCallback(new DetectionListener());

        metadataCallbacks.setOverlayListener(new OverlayListener());

        recognizerRunnerView.setMetadataCallbacks(metadataCallbacks);

        recognizerRunnerView.setAspectMode(ScaleMode.ASPECT_FILL);

        // Add the permission handler's view to the scan root
        permissionHandler = new PermissionHelper(this);

        ViewGroup myScanRootView = rootView.findViewById(R.id.my_scan_root);

        View scanView = permissionHandler.permissionView;
        // permissionView may be null, in which case nothing is added to the scan root.
        if (scanView != null) {
            myScanRootView.addView(scanView);
        }

        // Create the recognizer runner view
        recognizerRunnerView.create();

        ViewSizing.apply(recognizerRunnerView, 3);

        final View viewfinder = getLayoutInflater().inflate(R.layout.default_misavio_viewfinder, container, false);

        torchButton = viewfinder.findViewById(R.id.defaultTorchButton);
        torchButton.setVisibility(View.GONE);

        statusTextView = viewfinder.findViewById(R.id.defaultStatusTextView);
        statusTextView.setVisibility(View.VISIBLE);

        ImageButton backButton = viewfinder.findViewById(R.id.defaultBackButton);

        backButton.setOnClickListener(new ActionClickListener3(this,7));

        recognizerRunnerView.b2.addView(viewfinder);

        pointsOverlay = new PointsOverlayView(
                requireActivity(),
                null,
                recognizerRunnerView.getHostScreenOrientation(),
                7,
                requireActivity().getResources().getColor(R.color.mb_mrz_point_color, null));
        recognizerRunnerView.c2.addView(pointsOverlay);

        // resultOverlay takes both the host orientation and the initial orientation;
        // onConfigurationChanged and onShutter later refresh its host orientation.
        resultOverlay = new DetectionOverlayView(requireActivity(),
                recognizerRunnerView.getHostScreenOrientation(),
                recognizerRunnerView.getInitialOrientation());
        recognizerRunnerView.f(resultOverlay);
        recognizerRunnerView.t(resultOverlay.getView(), false);
        documentOverlay = new OcrOverlayView(requireActivity(), null, recognizerRunnerView.getHostScreenOrientation());
        recognizerRunnerView.c2.addView(documentOverlay);

        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (resultOverlay != null) {
            // A non-null resultOverlay means onCreateView has run, so recognizerRunnerView is set
            // as well and the overlay follows the host after a rotation.
            resultOverlay.setHostActivityOrientation(recognizerRunnerView.getHostScreenOrientation());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback forwards to the matching RecognizerRunnerView call; the null
        // checks cover reaching these callbacks before any view has been created.
        if (recognizerRunnerView != null) {
            recognizerRunnerView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recognizerRunnerView != null) {
            recognizerRunnerView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recognizerRunnerView != null) {
            recognizerRunnerView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (recognizerRunnerView != null) {
            recognizerRunnerView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (recognizerRunnerView != null) {
            recognizerRunnerView.stop();
        }
    }

    @Override
    public void onAutofocusStarted(Rect[] rectArray) {
    }

    @Override
    public void onAutofocusStopped(Rect[] rectArray) {
    }

    @Override
    public void onShutter() {
        if (this.resultOverlay != null) {
            // A shutter event refreshes the host orientation on resultOverlay in the same way as
            // onConfigurationChanged.
            this.resultOverlay.setHostActivityOrientation(recognizerRunnerView.getHostScreenOrientation());
        }
    }

    /**
     * Static helper that lets other code post a status message; the update runs on the fragment's
     * handler with DEFAULT_VALUE as the third argument.
     */
    public static void showMessage(final PassportWorkFlowFragment passportWorkFlowFragment, final int resId) {
        passportWorkFlowFragment.handler.post(new TextSetRunnable(passportWorkFlowFragment,resId,DEFAULT_VALUE));
    }
}
