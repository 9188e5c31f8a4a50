/*
 * Runs a BlinkID document scan inside a fragment and draws detection overlays on the camera view.
 * onCreateView builds a bundle with a single recognizer and registers the fragment as the size,
 * scan-result and camera listener. It attaches metadata callbacks that feed three overlays (MRZ
 * points, detection and OCR text), and adds a control layer with back, torch and status views. The
 * fragment's lifecycle methods forward start, resume, pause, stop and destroy to the recognizer
 * view. Camera permission is requested through PermissionHelper once the view reports ready, and
 * the helper receives the permission result.
 */
package com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow;

import android.annotation.TargetApi;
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
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyneno.spotlite.R;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdRecognizer;
import com.microblink.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.view.recognition.RecognizerRunnerView;

import app.applicant.workflow.SetTextRunnable;

import app.camera.ui.ExtendedCameraListener;
import app.camera.ui.ScaleMode;
import app.camera.ui.ShutterListener;
import app.camera.ui.SizeListener;

import app.dispatch.CallbackDispatcher;
import app.dispatch.OrientationCheck;

import app.ui.workflow.ActionClickListener;
import app.ui.workflow.ActionClickListener3;

import metadata.MetadataListener;

import detection.DetectionCallback;
import detection.DetectionType;

import fragment.ScannerHost;

import layout.ViewSizing;

import com.microblink.metadata.MetadataCallbacks;

import ocr.OcrResultListener;
import ocr.OcrScanResult;

import orientation.DeviceOrientation;

import overlay.DetectionOverlayView;
import overlay.OcrOverlayView;

import permission.PermissionHelper;

import points.PointsOverlayView;

import com.microblink.recognition.RecognitionSuccessType;

import runner.ResultHandler;

import com.microblink.view.recognition.ScanResultListener;

/**
 * Scans a document with the Microblink recognizer view and shows the detection overlays.
 */
public class DLWorkFlowFragment extends Fragment implements ScanResultListener, ExtendedCameraListener,
    SizeListener, ShutterListener, ScannerHost.Provider {

  // used for counting scans done
  public int scanCount = 0;

  // scanHelper is used for requesting permissions for camera usage
  public PermissionHelper scanHelper;

  /**
   * Assigned in onCreateView; the lifecycle methods check it for null before forwarding calls to
   * it.
   */
  public RecognizerRunnerView recognizerView;
  /**
   * A no-argument Handler binds to the looper of the thread that builds the fragment; showMessage
   * and onScanningDone post their work through it.
   */
  public Handler handler = new Handler();

  /**
   * Assigned in onCreateView and read by onSizeChanged, which expects its layout params to be
   * FrameLayout.LayoutParams.
   */
  public TextView statusText = null;

  public PointsOverlayView mrzOverlayView;

  public ImageButton torchButton = null;

  public boolean torchEnabled = false;
  public DetectionOverlayView detectionOverlay;

  public OcrOverlayView ocrOverlay;

  /**
   * Creates the scanning view.
   * @param inflater The firstLayoutInflater used for inflating the layout.
   * @param container The second container used for inflating the layout.
   * @param savedInstanceState The bundle used for any required instance state preferences
   * @return The view to displayed by this fragment.
   */
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    /**
     * Inflates the view.
     */
    View myView = inflater.inflate(R.layout.fragment_dl_workflow, container, false);

    /**
     * Initialise the Microblink recognizer view.
     */
    recognizerView = myView.findViewById(R.id.recognizerView);
    BlinkIdRecognizer recognizer = new BlinkIdRecognizer();
    recognizer.c(true);
    recognizer.b(true);
    recognizer.r(true);
    recognizer.u(true);
    // The bundle holds only this one recognizer, so scan results can come only from it.
    Recognizer[] recognizers = new Recognizer[]{recognizer};

    RecognizerBundle bundle =
        new RecognizerBundle(recognizers);

    // The bundle and all listeners are set before create() is called further down.
    recognizerView.setRecognizerBundle(bundle);
    recognizerView.setOrientationAllowedListener(OrientationCheck.INSTANCE);
    recognizerView.setOnSizeChangedListener(this);
    recognizerView.setScanResultListener(this);
    recognizerView.setCameraEventsListener(this);


    MetadataCallbacks metadataCallbacks = new MetadataCallbacks();
    // Scan status goes through CallbackDispatcher, while detection and OCR metadata go to the
    // inner classes at the end of this file.
    metadataCallbacks.setScanStatusListener(new CallbackDispatcher(this, 9));
    metadataCallbacks.setDetectionCallback(new DetectionCallbacks());
    metadataCallbacks.setOverlayListener(new OverlayCallbacks());
    recognizerView.setMetadataCallbacks(metadataCallbacks);

    recognizerView.setAspectMode(ScaleMode.ASPECT_FILL);
    scanHelper =
        new PermissionHelper(this);
    ViewGroup rootLayout = myView.findViewById(R.id.my_scan_root);

    // the permission view is added to the root layout when the helper provides one
    View permissionHelper = scanHelper.permissionView;
    // The helper may not supply a view, so it is added to the root only when present.
    if (permissionHelper != null) {
      rootLayout.addView(permissionHelper);
    }

    recognizerView.create();
    ViewSizing.apply(recognizerView, 3);

    /**
     * Sets up the overall view layout
     */
    View defaultOverlayView = getLayoutInflater().inflate(R.layout.dl_view, container, false);

    /**
     * The back button
     */
    ImageButton cancelButton = defaultOverlayView.findViewById(R.id.defaultBackButton);

    /**
     * Toggle the flash
     */
    torchButton = defaultOverlayView.findViewById(R.id.defaultTorchButton);
    // Stays hidden until onCameraPreviewStarted decides whether to show it and attach its click
    // handler.
    torchButton.setVisibility(View.GONE);

    /**
     * The status text
     */
    statusText = defaultOverlayView.findViewById(R.id.defaultStatusTextView);
    statusText.setVisibility(View.VISIBLE);

    recognizerView.b2.addView(defaultOverlayView);

    cancelButton.setOnClickListener(new ActionClickListener(this, 8));

    FragmentActivity activity = requireActivity();
    int orientation = recognizerView.getHostScreenOrientation();
    // Uses getColor(int, Theme) with a null theme, an overload that needs API 23 or later.
    int pointSetColor = requireActivity().getResources().getColor(R.color.mb_mrz_point_color, null);
    mrzOverlayView = new PointsOverlayView(activity, null, orientation, 7, pointSetColor);
    recognizerView.c2.addView(mrzOverlayView);

    FragmentActivity activity1 = requireActivity();
    int orientation1 = recognizerView.getHostScreenOrientation();
    DeviceOrientation initialOrientation = recognizerView.getInitialOrientation();
    detectionOverlay = new DetectionOverlayView(activity1, orientation1, initialOrientation);
    recognizerView.f(detectionOverlay);
    recognizerView.t(detectionOverlay.getView(), false);

    FragmentActivity activity2 = requireActivity();
    int orientation2 = recognizerView.getHostScreenOrientation();
    ocrOverlay = new OcrOverlayView(activity2, null, orientation2);
    recognizerView.c2.addView(ocrOverlay);

    return myView;
  }

  @Override
  public void onAutofocusFailed() {
    // Goes through showMessage, so the text is set by a posted runnable rather than inside this
    // callback.
    showMessage(R.string.mb_autofocus_fail);
    if (detectionOverlay != null) {
      detectionOverlay.points.clear();
    }
  }

  @Override
  public void onCameraPreviewStarted() {
    // The torch button is revealed and wired only when the view's g() returns true; otherwise it
    // stays GONE.
    if (recognizerView.g()) {
      if (torchButton != null) {
        torchButton.setVisibility(View.VISIBLE);
        torchButton.setOnClickListener(new ActionClickListener3(this, 4));
      }
    }
  }

  @Override
  public void onCameraPreviewStopped() {

  }

  @Override
  public void onSizeChanged(int i, int i1) {
    // Margins are 7% of each dimension; for example, a 1080x1920 size gives 75 px horizontal
    // margins and 134 px vertical margins after truncation.
    int margin = (int) (i * 0.07);
    int verticalMargin = (int) (i1 * 0.07);
    FrameLayout.LayoutParams statusTextLp = (FrameLayout.LayoutParams) statusText.getLayoutParams();
    // Only the bottom margin is compared, so setLayoutParams, which requests a new layout, is
    // skipped when the vertical margin has not changed.
    if (statusTextLp.bottomMargin != verticalMargin) {
      statusTextLp.setMargins(margin, verticalMargin, margin, verticalMargin);
      statusText.setLayoutParams(statusTextLp);
    }
  }

  @Override
  public void onShutter() {
    if (detectionOverlay != null) {
      // Keeps the detection overlay's orientation in step with the host screen.
      detectionOverlay.setHostActivityOrientation(recognizerView.getHostScreenOrientation());
    }
  }

  @Override
  @TargetApi(23)
  public void onReady() {
    // Starts the permission request once the view is ready; the result comes back through
    // onRequestPermissionsResult below.
    scanHelper.requestPermission();
  }

  @Override
  public void onError(Throwable throwable) {

  }

  /**
   * Called when scanning is done.
   * @param basicOcrResults The result of the scan.
   */
  @Override
  public void onScanningDone(RecognitionSuccessType basicOcrResults) {
    // Counted before the branch below, so the first completed scan sees the value 1.
    scanCount++;

    recognizerView.P();

    // scanCount was just incremented to at least 1, so this branch runs after the first scan.
    if (scanCount <= 1) {
      Toast.makeText(getActivity(), "Scans done: " + scanCount, Toast.LENGTH_SHORT).show();

      // Schedules the follow-up step one second after the toast.
      handler.postDelayed(new androidx.activity.d_2(this, 4), 1000L);
    }
  }

  @Override
  public void onUnrecoverableError(Throwable throwable) {

  }

  @Override
  public ResultHandler getResultHandler() {
    return null;
  }

  @Override
  public void onAutofocusStarted(Rect[] rects) {

  }

  @Override
  public void onAutofocusStopped(Rect[] rects) {

  }

  /**
   * The helper issued the request, so it needs the raw result to act on the grant or denial.
   */
  @Override
  @TargetApi(23)
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // forward event to scanHelper
    scanHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onStart() {
    super.onStart();

    if (recognizerView != null) {
      // Each lifecycle call is mirrored on the recognizer view so the camera follows the fragment.
      recognizerView.start();
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    if (recognizerView != null) {
      recognizerView.stop();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    if (recognizerView != null) {
      recognizerView.resume();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // A configuration change can rotate the screen, so the overlay's host orientation is
    // refreshed.
    if (detectionOverlay != null) {
      detectionOverlay.setHostActivityOrientation(recognizerView.getHostScreenOrientation());

    }
  }

  @Override
  public void onPause() {
    super.onPause();

    if (recognizerView != null) {
      recognizerView.pause();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (recognizerView != null) {
      // Destroying here pairs with the create() call in onCreateView.
      recognizerView.destroy();
    }
  }

  /**
   * Posts the given message to be shown on the UI thread.
   */
  public final void showMessage(@StringRes int resId) {
    // Callers hand the text update to the handler's looper instead of touching the view directly.
    handler.post(new SetTextRunnable(this, resId));
  }

  /**
   * Applies detected points to the MRZ overlay and the detection overlay.
   */
  public class DetectionCallbacks implements DetectionCallback, MetadataListener {

    /**
     * Each detection updates both overlays. An MRTD_DETECTION goes to the MRZ overlay and clears
     * the points of the detection overlay. An OCR_RESULT goes to the detection overlay and clears
     * the MRZ overlay. Any other type clears both.
     */
    @Override
    public void onDetection(DisplayablePointsDetection detection) {
      if (mrzOverlayView != null) {
        // if we detected Mrz code, apply the detection to the overlay
        // so that scanned points can be displayed
        if (detection.e == DetectionType.MRTD_DETECTION) {
          mrzOverlayView.setDisplayablePointsDetection(detection);
        } else {
          mrzOverlayView.setDisplayablePointsDetection(null);
        }
      }

      if (detectionOverlay != null) {
        if (detection.e == DetectionType.OCR_RESULT) {
          detectionOverlay.showDetection(detection);
        } else {
          detectionOverlay.points.clear();
        }
      }
    }

    @Override
    public void onMetadataCleared() {
      // Unlike onDetection, there is no null check here, so this assumes both overlays
      // exist.
      mrzOverlayView.setDisplayablePointsDetection(null);
      detectionOverlay.points.clear();
    }
  }

  /**
   * Passes OCR results to the OCR overlay.
   */
  public class OverlayCallbacks implements OcrResultListener, MetadataListener {

    @Override
    public void onOcrResult(OcrScanResult basicOcrResults) {
      if (ocrOverlay != null) {
        // Results are keyed by their text, so a repeated text replaces the earlier entry;
        // postInvalidate can be called off the UI thread to request a redraw.
        ocrOverlay.results.put(basicOcrResults.text, basicOcrResults);
        ocrOverlay.postInvalidate();
      }
    }

    @Override
    public void onMetadataCleared() {
      // Clears every stored OCR result when the metadata is reset.
      ocrOverlay.clear();
    }
  }

}
