/*
 * Scans an identity document with the camera through Microblink's RecognizerRunnerView and a
 * BlinkIdRecognizer, then returns the outcome to the calling activity. onCreateView configures the
 * recognizer bundle and registers this fragment as the view's size, scan-result and camera
 * listener. It also wires the metadata callbacks into the two inner listener classes, which feed
 * three overlays, and builds the viewfinder. The fragment's lifecycle methods forward start,
 * resume, pause, stop and destroy to the view. Camera permission is requested through
 * PermissionHelper when the view reports onReady. onScanningDone ends the step by setting the
 * activity result and finishing.
 */
package com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow;

import app.passport.ScanResultCallback;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.R;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdRecognizer;
import com.microblink.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.view.recognition.RecognizerRunnerView;

import app.camera.ui.ExtendedCameraListener;
import app.camera.ui.ScaleMode;
import app.camera.ui.ShutterListener;
import app.camera.ui.SizeListener;

import app.dispatch.OrientationCheck;
import app.applicant.workflow.TextSetRunnable;
import app.ui.workflow.MultiActionClickListener;
import app.ui.workflow.ActionClickListener3;

import com.microblink.view.recognition.ScanResultListener;
import com.microblink.recognition.RecognitionSuccessType;

import ocr.OcrScanResult;
import ocr.OcrResultListener;

import metadata.MetadataListener;
import detection.DetectionCallback;
import detection.DetectionType;


import permission.PermissionHelper;
import overlay.DetectionOverlayView;
import overlay.OcrOverlayView;
import points.PointsOverlayView;
import layout.ViewSizing;
import com.microblink.metadata.MetadataCallbacks;

public class EPassportWorkFlow2AFragment extends Fragment implements ScanResultListener, ExtendedCameraListener, SizeListener, ShutterListener {

    public RecognizerRunnerView recognizerView;
    public RecognizerBundle recognizerBundle;
    public OcrOverlayView overlayView;
    public DetectionOverlayView ocrOverlay;
    public PointsOverlayView mrzOverlay;
    /**
     * Counts successful scans. It is compared with a threshold of 1 in onScanningDone.
     */
    public int scanCount = 0;
    public PermissionHelper permissionManager;
    /**
     * Created when the fragment is constructed, so it uses that thread's looper. Status text
     * updates and delayed work are posted through it.
     */
    public Handler handler = new Handler();
    public TextView statusText = null;
    public ImageButton torchButton = null;
    public boolean torchEnabled = false;

    @Override
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        final View view = layoutInflater.inflate(R.layout.fragment_epassport_workflow_2a, viewGroup, false);
        recognizerView = view.findViewById(R.id.recognizerView);
        // The configured recognizer is wrapped in a bundle that the view runs. The same bundle is
        // used again when the result intent is built.
        final BlinkIdRecognizer misaVioRecognizer = new BlinkIdRecognizer();
        misaVioRecognizer.c(true);
        misaVioRecognizer.b(true);
        misaVioRecognizer.r(true);
        misaVioRecognizer.u(true);
        recognizerBundle = new RecognizerBundle(misaVioRecognizer);
        recognizerView.setRecognizerBundle(recognizerBundle);
        recognizerView.setOrientationAllowedListener(OrientationCheck.INSTANCE);
        recognizerView.setOnSizeChangedListener(this);
        recognizerView.setScanResultListener(this);
        recognizerView.setCameraEventsListener(this);
        final MetadataCallbacks metadataCallbacks = new MetadataCallbacks();
        metadataCallbacks.setScanStatusListener(new ScanResultCallback(this));
        metadataCallbacks.setDetectionCallback(new DetectionListener());
        metadataCallbacks.setOverlayListener(new OverlayUpdateListener());
        recognizerView.setMetadataCallbacks(metadataCallbacks);
        recognizerView.setAspectMode(ScaleMode.ASPECT_FILL);
        // The helper may supply a permission view; when present, it is added to the scan root.
        permissionManager = new PermissionHelper(this);
        final ViewGroup scanRoot = view.findViewById(R.id.my_scan_root);
        final View permissionView = permissionManager.permissionView;
        if (permissionView != null) {
            scanRoot.addView(permissionView);
        }
        // The bundle, listeners and callbacks are all set before create(). After that, the
        // fragment's onStart, onResume, onPause, onStop and onDestroy drive the view.
        recognizerView.create();
        ViewSizing.apply(recognizerView, 3);
        //initialize viewfinder
        final View viewfinder = getLayoutInflater().inflate(R.layout.default_misavio_viewfinder, null);
        torchButton = viewfinder.findViewById(R.id.defaultTorchButton);
        torchButton.setVisibility(View.GONE);
        statusText = viewfinder.findViewById(R.id.defaultStatusTextView);
        statusText.setVisibility(View.VISIBLE);
        final ImageButton backButton = viewfinder.findViewById(R.id.defaultBackButton);
        backButton.setOnClickListener(new MultiActionClickListener(this, 9));
        recognizerView.b2.addView(viewfinder);
        // Three overlays draw feedback: mrzOverlay shows MRTD detection points, ocrOverlay shows
        // OCR detections and overlayView shows OCR text results.
        mrzOverlay = new PointsOverlayView(requireActivity(), null, recognizerView.getHostScreenOrientation(), 7,
                getActivity().getResources().getColor(R.color.mb_mrz_point_color, null));
        recognizerView.c2.addView(mrzOverlay);
        ocrOverlay = new DetectionOverlayView(getActivity(), recognizerView.getHostScreenOrientation(),
                recognizerView.getInitialOrientation());
        recognizerView.f(ocrOverlay);
        recognizerView.t(ocrOverlay.getView(), false);
        overlayView = new OcrOverlayView(getActivity(), null, recognizerView.getHostScreenOrientation());
        recognizerView.c2.addView(overlayView);
        return view;
    }

    @Override
    public void onSizeChanged(final int width, final int height) {
        // Margins are 7% of the scan view's width and height.
        final int verticalMarginPx = (int) (height * 0.07);
        final int horizontalMarginPx = (int) (width * 0.07);
        // obtain layout parameters of textView
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) statusText.getLayoutParams();
        // change its margins
        if (params.bottomMargin != verticalMarginPx) {
            params.setMargins(horizontalMarginPx, verticalMarginPx,
                    horizontalMarginPx, verticalMarginPx);
            statusText.setLayoutParams(params);
        }
    }

    @Override
    public void onUnrecoverableError(final Throwable throwable) {
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // update host screen orientation for OCR overlay
        if (ocrOverlay != null) {
            ocrOverlay.setHostActivityOrientation(recognizerView.getHostScreenOrientation());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (recognizerView != null) {
            recognizerView.start();
        }
    }

    @Override
    public void onAutofocusFailed() {
        // The failure message goes through the handler to the status text, and any OCR points
        // already drawn are cleared.
        handler.post(new TextSetRunnable(this, R.string.mb_autofocus_fail, 1));
        if (ocrOverlay != null) {
            ocrOverlay.points.clear();
        }
    }

    @Override
    public void onCameraPreviewStarted() {
        // Show the torch button only when the camera supports it.
        if (recognizerView.g()) {
            if (torchButton != null) {
                torchButton.setVisibility(View.VISIBLE);
                torchButton.setOnClickListener(new ActionClickListener3(this, 9));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recognizerView != null) {
            recognizerView.pause();
        }

    }

    @TargetApi(23)
    @Override
    public void onReady() {
        // request permission that is necessary for scanning
        permissionManager.requestPermission();
    }

    @Override
    public void onAutofocusStarted(final Rect[] rects) {
    }

    @Override
    public void onShutter() {
        if (ocrOverlay != null) {
            ocrOverlay.setHostActivityOrientation(recognizerView.getHostScreenOrientation());
        }
    }

    @Override
    public void onAutofocusStopped(final Rect[] rects) {
    }

    @Override
    public void onScanningDone(final RecognitionSuccessType imageFrame) {
        // With the threshold at 1, the first call reaches it, so the activity finishes with
        // RESULT_OK and the intent that was passed to recognizerBundle.
        ++scanCount;
        recognizerView.P();
        if (scanCount >= 1) {
            final Intent returnIntent = new Intent();
            recognizerBundle.g(returnIntent);
            requireActivity().setResult(Activity.RESULT_OK, returnIntent);
            requireActivity().finish();
        } else {
            // show the number of scans done so far
            Toast.makeText(getActivity(), "Scans done: " + scanCount, Toast.LENGTH_SHORT).show();
            handler.postDelayed(new androidx.activity.d_2(this, 7), 1000L);
        }
    }

    @Override
    public void onCameraPreviewStopped() {
    }

    /**
     * Lets callers that hold the fragment show a status string. The update is posted through the
     * fragment's handler, so it runs on that handler's thread.
     */
    public static void showStatusMessage(final EPassportWorkFlow2AFragment fragment, final int messageId) {
        fragment.handler.post(new TextSetRunnable(fragment, messageId, 1));
    }

    /**
     * Receives OCR text results and clear events. Results are keyed by their text, so a repeated
     * string replaces its earlier entry before the redraw.
     */
    private class OverlayUpdateListener implements MetadataListener, OcrResultListener {

        @Override
        public void onMetadataCleared() {
            // clear OverlayView overlay
            overlayView.clear();
        }

        @Override
        public void onOcrResult(final OcrScanResult ocrScanResult) {
            if (overlayView != null) {
                overlayView.results.put(ocrScanResult.text, ocrScanResult);
                // force redraw
                overlayView.postInvalidate();
            }
        }
    }

    /**
     * Routes each detection by type: MRTD points go to mrzOverlay and OCR detections go to
     * ocrOverlay. An overlay is reset whenever the detection is not of its type, so an unrelated
     * detection clears both.
     */
    private class DetectionListener implements DetectionCallback, MetadataListener {

        @Override
        public void onDetection(final DisplayablePointsDetection detection) {
            if (mrzOverlay != null) {
                if (detection.e == DetectionType.MRTD_DETECTION) {
                    mrzOverlay.setDisplayablePointsDetection(detection);
                } else {
                    mrzOverlay.setDisplayablePointsDetection(null);
                }
            }
            if (ocrOverlay != null) {
                if (detection.e == DetectionType.OCR_RESULT) {
                    ocrOverlay.showDetection(detection);
                } else {
                    ocrOverlay.points.clear();
                }
            }
        }

        @Override
        public void onMetadataCleared() {
            mrzOverlay.setDisplayablePointsDetection(null);
            ocrOverlay.points.clear();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (recognizerView != null) {
            recognizerView.stop();
        }
    }

    /**
     * Releases the view, pairing with create() in onCreateView after stop has already run in
     * onStop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recognizerView != null) {
            recognizerView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recognizerView != null) {
            recognizerView.resume();
        }
    }

    /**
     * Forwards the permission outcome to the helper that made the request in onReady.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onError(final Throwable errorCause) {
    }
}
