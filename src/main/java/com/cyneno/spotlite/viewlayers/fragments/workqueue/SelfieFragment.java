/*
 * Runs a front-of-screen selfie capture with liveness timing. When the camera permission is
 * granted, onCreateView builds a face detector whose events reach this fragment through an Rx
 * subscription, and sets up a camera source that is fed to that detector; without it, it asks for
 * the permission. onResume resets the selfie fields in the shared ServiceInstance, checks Play
 * Services and starts the preview with this fragment as the frame listener. startBlinkCountdown
 * runs a five-second timer that sets timing flags. Once longBlinkSeen is set, onFrameReceived
 * keeps storing the latest frame, and getFrameBitmap later turns that stored frame into a rotated
 * JPEG-based bitmap.
 */
package com.cyneno.spotlite.viewlayers.fragments.workqueue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import listeners.FrameListener;

import camera.CameraSource;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.blinkeyes.blinkeyeui.CutOut;
import com.cyneno.spotlite.blinkeyes.cameraui.CameraSourcePreview;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.google.android.material.snackbar.Snackbar;

import androidx.core.content.ContextCompat;

import app.camera.callbacks.IndexedConsumer;

import listeners.PermissionRationaleListener;

import app.detection.DetectionLoader;
import app.detection.DetectorOptions;

import app.vision.FrameFrame;

import io.reactivex.internal.functions.Functions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import androidx.core.app.ActivityCompat;

import playservices.GooglePlayServicesChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import capture.CutOutDrawer;
import views.FaceEventProcessor;

public class SelfieFragment
        extends Fragment
        implements
        FrameListener {

  public static final int DEFAULT_VALUE = 0;

  /**
   * Created with the no-argument constructor, so it is bound to the looper of the thread that
   * creates the fragment.
   */
  public Handler handler = new Handler();
  /**
   * Stays null when the permission is missing, or after a failed start in onResume; onResume and
   * onDestroy both check for null before use.
   */
  public CameraSource cameraSource;
  public TextView countdownText;
  /**
   * Set during the countdown; from then on every received frame is stored as the document source.
   */
  public boolean longBlinkSeen;
  public CameraSourcePreview cameraPreview;
  public boolean shortBlinkSeen;
  public boolean closedEyesSeen;
  public boolean countdownFinished;
  public boolean leftEyeClosed;
  public boolean rightEyeClosed;
  public boolean smileDetected;
  public boolean headTurned;
  public boolean livenessPassed;

  public CutOut cutOutView;
  /**
   * Holds the face-event subscription so that onDestroy can end it.
   */
  public CompositeDisposable disposables = new CompositeDisposable();

  /**
   * All flags start false; the countdown sets the timing flags later.
   */
  public SelfieFragment() {
    this.longBlinkSeen = false;
    this.shortBlinkSeen = false;
    this.closedEyesSeen = false;
    this.countdownFinished = false;
    this.leftEyeClosed = false;
    this.rightEyeClosed = false;
    this.smileDetected = false;
    this.headTurned = false;
    this.livenessPassed = false;
  }

  @Override
  public View onCreateView(
          LayoutInflater inflater,
          ViewGroup container,
          Bundle savedInstanceState
  ) {
    View view = inflater.inflate(R.layout.fragment_selfie, container, false);
    countdownText = view.findViewById(R.id.text_counter);
    ServiceInstance.getInstance();
    cameraPreview = view.findViewById(R.id.preview);
    cutOutView = view.findViewById(R.id.cutOut);
    cutOutView.setDrawer(
            new CutOutDrawer(
                    Integer.MIN_VALUE,
                    240
            )
    );
    cutOutView.setVisibility(View.VISIBLE);
    // The detector and camera are built only when the permission is already granted; otherwise
    // this view has no camera source until the fragment is recreated.
    int rc = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA);
    if (rc == PackageManager.PERMISSION_GRANTED) {
      Context context = getContext();
      DetectorOptions.DetectorOptionsBuilder optionsBuilder =
              new DetectorOptions.DetectorOptionsBuilder(
                      getContext()
              );
      optionsBuilder.setLandmarkType(0);
      optionsBuilder.setClassificationType(1);
      optionsBuilder.trackingEnabled = true;
      optionsBuilder.setMode(0);
      optionsBuilder.prominentFaceOnly = true;
      optionsBuilder.setMinFaceSize(0.25f);
      DetectorOptions options = optionsBuilder.build();
      // The processor's event stream is observed on the main thread so the consumer can touch
      // views; errors are left to the default missing-handler behaviour.
      FaceEventProcessor loader = new FaceEventProcessor();
      Disposable disposable = loader.events
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                      new IndexedConsumer(
                              this,
                              9
                      ),
                      Functions.ON_ERROR_MISSING,
                      Functions.EMPTY_ACTION,
                      Functions.emptyConsumer()
              );
      disposables.add(
              disposable);
      // Frames the detector processes go through DetectionLoader into the same FaceEventProcessor
      // subscribed above.
      options
              .setProcessor(
                      new DetectionLoader(
                              options,
                              loader
                      )
              );
      // If the detector is not operational, a low-storage cause is checked. registerReceiver with
      // a null receiver returns the current sticky storage-low broadcast, and that is non-null
      // only while storage is low.
      if (!options.isOperational()) {
        IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
        boolean hasLowStorage =
                requireActivity()
                        .registerReceiver(
                                null,
                                lowStorageFilter
                        )
                        != null;
        if (hasLowStorage) {
          Toast.makeText(
                  getContext(),
                  R.string.low_storage_error,
                  Toast.LENGTH_LONG
          ).show();
          Log.w(
                  "SelfieActivity",
                  getString(R.string.low_storage_error)
          );
        }
      }
      CameraSource source = new CameraSource(null);
      // Checked before the context is assigned; the detector options above were already built with
      // getContext().
      if (context == null) {
        throw new IllegalArgumentException("No context supplied.");
      }
      source.context = context;
      source.facing = 1;
      // Requested rate and preview size; the 1024x768 preview also sets the size of frames that
      // reach getFrameBitmap.
      source.requestedFps = 20.0f;
      source.requestedPreviewWidth = 1024;
      source.requestedPreviewHeight = 768;
      source.frameProcessor = source.new FrameProcessor(options);
      cameraSource = source;
    } else {
      String[] permissions =
              new String[]{
                      Manifest.permission.CAMERA
              };
      // With no rationale to show, the permission is requested directly with request code 2.
      // Otherwise an indefinite snackbar explains why, and its OK action is handled by the
      // rationale listener.
      if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
        ActivityCompat.requestPermissions(
                requireActivity(),
                permissions,
                2
        );
      } else {
        PermissionRationaleListener
                listener =
                new PermissionRationaleListener(
                        getActivity(),
                        permissions,
                        0
                );
        Snackbar
                .make(
                        cutOutView,
                        R.string.permission_camera_rationale,
                        Snackbar.LENGTH_INDEFINITE
                )
                .setAction(R.string.ok, listener)
                .show();
      }
    }
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume clears the stored face attributes and marks the selfie as pending, so results
    // from an earlier attempt are not kept.
    ServiceInstance instance =
            ServiceInstance.getInstance();
    instance.faceAge = null;
    instance.faceGender = null;
    instance.faceHair = null;
    instance.faceGlasses = null;
    instance.selfiePhotoStatus = "PENDING";
    GooglePlayServicesChecker googlePlayServicesChecker =
            GooglePlayServicesChecker.INSTANCE;
    int code = googlePlayServicesChecker.isGooglePlayServicesAvailable(requireActivity().getApplicationContext());
    // Any non-zero availability code shows the Play Services error dialog with request code 9001;
    // the camera is started either way.
    if (code != 0) {
      int RC_HANDLE_GMS = 9001;
      googlePlayServicesChecker
              .getErrorDialog(
                      getActivity(),
                      code,
                      RC_HANDLE_GMS
              )
              .show();
    }
    if (cameraSource != null) {
      try {
        // The preview gets this fragment as its frame listener and the camera source before
        // startCamera, which uses them.
        cameraPreview.startListener = this;
        cameraPreview.cameraSource = cameraSource;
        cameraPreview.startPending = true;
        cameraPreview.startCamera();
      } catch (IOException e) {
        Log.e("SelfieActivity", "Unable to start camera source.", e);
        // On a start failure the source is released and set to null, so later resumes skip the
        // camera and onDestroy does not release it twice.
        cameraSource.release();
        cameraSource = null;
      }
    }
  }

  @Override
  public void onFrameReceived(FrameFrame frame) {
    // Frames are kept only after the countdown's long-blink window, and each new frame replaces
    // the last one.
    if (longBlinkSeen) {
      ServiceInstance.getInstance().documentSource = frame;
    }
  }

  /**
   * Turns the stored NV21 frame into a bitmap. It compresses the frame to JPEG at quality 100,
   * decodes it, and rotates it by photoIndex: 0 gives 270 degrees, 3 gives 180, and any other
   * value gives none. For example, a 1024x768 frame with index 0 comes out 768x1024 and unscaled.
   * A frame over 1920x1080 is scaled to a fixed 1024x768 whatever its proportions. It requires
   * documentSource to be set, which happens only after longBlinkSeen.
   */
  public final Bitmap getFrameBitmap() {
    int degrees = 0;
    switch (ServiceInstance.getInstance().photoIndex) {
      case 0:
        degrees = 270;
        break;
      case 3:
        degrees = 180;
        break;
    }
    byte[] data =
            ServiceInstance
                    .getInstance()
                    .documentSource
                    .data
                    .array();
    int width =
            ServiceInstance
                    .getInstance()
                    .documentSource
                    .metadata
                    .width;
    int height =
            ServiceInstance
                    .getInstance()
                    .documentSource
                    .metadata
                    .height;
    YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
    ByteArrayOutputStream imageFullSize = new ByteArrayOutputStream();
    yuvImage.compressToJpeg(
            new Rect(0, 0, width, height), 100, imageFullSize);
    Matrix rotationMatrix = new Matrix();
    rotationMatrix.postRotate(degrees);
    byte[] bytesFullSize = imageFullSize.toByteArray();
    Bitmap bmpFullSize = BitmapFactory.decodeByteArray(
            bytesFullSize,
            0,
            bytesFullSize.length
    );
    Bitmap rotatedBitmap = Bitmap.createBitmap(
            bmpFullSize,
            0,
            0,
            bmpFullSize.getWidth(),
            bmpFullSize.getHeight(),
            rotationMatrix,
            true
    );
    // The size limit is checked on the frame before rotation.
    if (bmpFullSize.getWidth() > 1920 || bmpFullSize.getHeight() > 1080) {
      rotatedBitmap =
              Bitmap.createScaledBitmap(
                      rotatedBitmap,
                      1024,
                      768,
                      false
              );
    }
    return rotatedBitmap;
  }

  @Override
  public void startBlinkCountdown() {
    // Only these four flags are cleared here; the timing flags and countdownFinished keep any
    // earlier values.
    rightEyeClosed = false;
    smileDetected = false;
    headTurned = false;
    livenessPassed = false;
    CountDownTimer countDownTimer = new CountDownTimer(5000L, 250L) {

      @Override
      public void onTick(long millisUntilFinish) {
        // Shows whole seconds left, rounded down; for example, 4750 ms left shows "4".
        String v = Long.toString(millisUntilFinish / 1000L);
        if (countdownText != null) {
          countdownText.setText(v);
        }
        // Ticks come nominally every 250 ms, so windows like this one, from 950 to 1550 ms left,
        // are meant to catch at least one tick. For example, a tick at about 1250 ms left sets
        // longBlinkSeen.
        if (millisUntilFinish > 950L && millisUntilFinish < 1550L) {
          longBlinkSeen = true;
        }
        if (millisUntilFinish > 450L && millisUntilFinish < 750L) {
          shortBlinkSeen = true;
        }
        if (millisUntilFinish < 300L) {
          closedEyesSeen = true;
        }
      }

      @Override
      public void onFinish() {
        // The activity check avoids requireActivity throwing if the timer finishes after the
        // fragment is detached.
        if (countdownText != null && getActivity() != null) {
          countdownText.setText(requireActivity().getString(R.string.blink_prompt));
        }
        countdownFinished = true;
      }

    };
    countDownTimer.start();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Only the preview is stopped here; the camera source is released in onDestroy.
    cameraPreview.stopPreview();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The subscription is disposed only when a camera source exists, so both are skipped when the
    // permission was never granted.
    if (cameraSource != null) {
      cameraSource.release();
      disposables.dispose();
    }
  }

}
