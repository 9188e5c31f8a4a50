/*
 * Runs the selfie capture screen. When camera permission is held, onCreateView builds a face
 * detector and a front camera source; otherwise it asks for the permission. onResume clears
 * earlier capture results in the ServiceInstance singleton and starts the preview with this
 * fragment as its listener. When startBlinkCountdown is called back, a 3-second delay is followed
 * by a 5-second countdown that sets flags as it passes 4, 2 and 1. From 4 onward each incoming
 * frame is stored on ServiceInstance, and getCapturedBitmap turns the stored NV21 frame into a
 * rotated and possibly downscaled Bitmap.
 */
package com.cyneno.spotlite.blinkeyes.blinkeyeui;

import app.vision.FrameFrame;

import android.app.Dialog;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.theme.ThemeColors;

import listeners.FrameListener;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.blinkeyes.cameraui.CameraSourcePreview;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.camera.callbacks.CallbackDispatcher;
import camera.CameraSource;
import androidx.core.content.ContextCompat;
import app.detection.DetectionLoader;
import app.detection.DetectorOptions;
import io.reactivex.internal.functions.Functions;
import analysis.AnalysisResult;
import capture.CutOutDrawer;
import listeners.PermissionRationaleListener;
import views.FaceEventProcessor;
import playservices.GooglePlayServicesChecker;
import androidx.core.app.ActivityCompat;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CameraXJava extends Fragment implements FrameListener{

  public CutOut cutOut;
  public TextView counterText;
  public TextView cameraPrompt;
  public final Handler handler = new Handler();
  public CameraSourcePreview previewView;
  public CameraSource cameraSource;
  /**
   * These flags are set by the countdown timer when the displayed second matches.
   * startBlinkCountdown clears the eye, face and results flags but leaves these as they are.
   */
  public boolean countdown4Reached = false;
  public boolean countdown2Reached = false;
  public boolean countdown1Reached = false;
  public boolean countdownFinished = false;
  public boolean blinkDetected = false;
  public boolean eyesClosed = false;
  public boolean eyesOpen = false;
  public boolean faceDetected = false;
  public boolean resultsReady = false;
  public AnalysisResult[] frameResults = new AnalysisResult[4];
  public final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Frames arriving before the countdown shows 4 are ignored. After that, each frame replaces the
   * previous one, so documentSource always holds the most recent frame.
   */
  @Override
  public void onFrameReceived(FrameFrame frame) {
    if (countdown4Reached) {
        ServiceInstance.getInstance().documentSource = frame;
      }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.activity_camera_x_java, container, false);

    counterText = v.findViewById(R.id.text_counter);
    cameraPrompt = v.findViewById(R.id.camera_prompt);
    TextView cameraPromptTitle = v.findViewById(R.id.camera_prompt_title);

    // Colour title
    String hairColorNameString = getResources().getResourceEntryName(R.color.action_color_light);
    // Same theme lookup as for other accent colours: a theme-defined action_color_light is used as
    // a colour value, and otherwise the result is read as a colour resource id.
    int actionColorValueIdentifier = ThemeColors.getInstance().resolveColor(getResources().getResourceEntryName(R.color.action_color_light));
    if (ThemeColors.getInstance().hasColor(hairColorNameString)) {
      cameraPromptTitle.setTextColor(actionColorValueIdentifier);
    } else {
      cameraPromptTitle.setTextColor(getResources().getColor(actionColorValueIdentifier, null));
    }

    // Camera page instructions
    String[] controlStandardId = new String[]{"Selfie01"};
    // Instructions come from the "Selfie01" control standard. The first entry's description is
    // used if it is a non-empty string, and an empty one falls back to the bundled prompt. With no
    // entries or no description key, the layout's own text stays.
    ArrayList<LinkedTreeMap<String, Object>> controlStandardsMap = ConfigData.newInstance().getControlStandardsMap(controlStandardId);
    if (!controlStandardsMap.isEmpty()) {
      if (controlStandardsMap.get(0).get("description") != null) {
        @Nullable String cameraPromptDescriptionRemoteString = (String) controlStandardsMap.get(0).get("description");
        if (cameraPromptDescriptionRemoteString == null || cameraPromptDescriptionRemoteString.isEmpty()) {
          cameraPrompt.setText(getString(R.string.camera_prompt_description));
        } else {
          cameraPrompt.setText(cameraPromptDescriptionRemoteString);
        }
      }
    }

    ServiceInstance.getInstance();
    previewView = v.findViewById(R.id.preview);
    cutOut = v.findViewById(R.id.cutOut);
    // setDrawer invalidates the overlay, so the cut-out is drawn on the next frame.
    cutOut.setDrawer(new CutOutDrawer(Integer.MIN_VALUE, 300));
    cutOut.setVisibility(View.VISIBLE);

    // Detector and camera source are created only when permission is already granted. Otherwise
    // cameraSource stays null, which makes onResume skip starting the preview.
    if (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
      Context context = getContext();

      // The detector is limited to the most prominent face with tracking turned off. Face events
      // are delivered to the main thread through CallbackDispatcher, and the subscription is kept
      // in disposables.
      DetectorOptions.DetectorOptionsBuilder detectorOptionsBuilder = new DetectorOptions.DetectorOptionsBuilder(getContext());
      detectorOptionsBuilder.setLandmarkType(0);
      detectorOptionsBuilder.setClassificationType(1);
      detectorOptionsBuilder.trackingEnabled = false;
      detectorOptionsBuilder.setMode(0);
      detectorOptionsBuilder.prominentFaceOnly = true;
      detectorOptionsBuilder.setMinFaceSize(0.25f);
      DetectorOptions detectorOptions = detectorOptionsBuilder.build();
      FaceEventProcessor frameExecutor = new FaceEventProcessor();
      Disposable d = frameExecutor.events.observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CallbackDispatcher(this, 6), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      disposables.add(d);
      detectorOptions.setProcessor(new DetectionLoader(detectorOptions, frameExecutor));
      // A detector that is not operational may be caused by low storage. registerReceiver with a
      // null receiver returns the sticky ACTION_DEVICE_STORAGE_LOW intent if one exists, so a
      // non-null result means storage is low and the user is told.
      if (!detectorOptions.isOperational()) {
        IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
        boolean hasLowStorage = requireActivity().registerReceiver(null, lowStorageFilter) != null;

        if (hasLowStorage) {
          Toast.makeText(getContext(), R.string.low_storage_error, Toast.LENGTH_LONG).show();
          Log.w("CameraXJava", getString(R.string.low_storage_error));
        }
      }
      CameraSource source = new CameraSource(null);
      // The context check runs only after the detector is set up, so a detached fragment throws
      // here instead of producing a camera source without a context.
      if (context == null) {
        throw new IllegalArgumentException("No context supplied.");
      }

      source.context = context;
      // Requests the camera facing value 1 at 20 fps with a 1024x768 preview. The FrameProcessor
      // feeds frames to the detector configured above.
      source.facing = 1;
      source.requestedFps = 20.0F;
      source.requestedPreviewWidth = 1024;
      source.requestedPreviewHeight = 768;
      source.frameProcessor = source.new FrameProcessor(detectorOptions);
      cameraSource = source;
    } else {
      String[] cameraPermissions = new String[]{"android.permission.CAMERA"};
      // If no rationale is needed, the permission is requested directly with request code 2.
      // Otherwise an indefinite Snackbar explains why, and its OK action hands the request to
      // PermissionRationaleListener.
      if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), "android.permission.CAMERA")) {
        ActivityCompat.requestPermissions(requireActivity(), cameraPermissions, 2);
      } else {
        FragmentActivity activity = getActivity();
        PermissionRationaleListener listener = new PermissionRationaleListener(activity, cameraPermissions, 0);
        Snackbar snackbar = Snackbar.make(cutOut, R.string.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.ok, listener);
        snackbar.show();
      }
    }

    return v;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Clears the previous attempt's results and marks the capture as PENDING, so every resume
    // starts a fresh capture.
    ServiceInstance.getInstance().scanResponse = null;
    ServiceInstance.getInstance().frameAnalysedBitmap = null;
    ServiceInstance.getInstance().faceUrl = null;
    ServiceInstance.getInstance().faceGlasses = null;
    ServiceInstance.getInstance().captureStatus = "PENDING";

    GooglePlayServicesChecker gpsChecker = GooglePlayServicesChecker.INSTANCE;
    int resultCode = gpsChecker.isGooglePlayServicesAvailable(requireActivity().getApplicationContext());
    // A non-zero result means Play Services is unavailable, and its error dialog is shown with
    // request code 9001. The camera start below still goes ahead.
    if (resultCode != 0) {
      Dialog dialog = gpsChecker.getErrorDialog(getActivity(), resultCode, 9001);
      dialog.show();
    }

    if (cameraSource != null) {
      try {
        // The listener, the source and the pending flag are set before startCamera, so the preview
        // knows what to start and whom to notify. If startup fails, the source is released and set
        // to null, so later resumes and onDestroy skip it.
        previewView.startListener = this;
        previewView.cameraSource = cameraSource;
        previewView.startPending = true;
        previewView.startCamera();
      } catch (IOException e) {
        Log.e("CameraXJava", "Unable to start camera source.", e);
        cameraSource.release();
        cameraSource = null;
      }
    }
  }

  /**
   * Requires documentSource to have been set by onFrameReceived, which happens only after the
   * countdown reached 4. photoIndex 0 rotates by 270 degrees, 3 by 180, and any other value not at
   * all.
   */
  public final Bitmap getCapturedBitmap() {
    int photoIndex = ServiceInstance.getInstance().photoIndex;
    int rotation;
    switch (photoIndex) {
      case 0: rotation = 270; break;
      case 3: rotation = 180; break;
      default: rotation = 0;
    }
    byte[] frame = ServiceInstance.getInstance().documentSource.data.array();
    int frameWidth = ServiceInstance.getInstance().documentSource.metadata.width;
    int frameHeight = ServiceInstance.getInstance().documentSource.metadata.height;
    YuvImage yuvImage = new YuvImage(frame, ImageFormat.NV21, frameWidth, frameHeight, null);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // The NV21 frame is compressed to a full-frame JPEG at quality 100 and decoded back, so a
    // Bitmap can be built from raw camera bytes.
    yuvImage.compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 100, baos);
    Matrix matrix = new Matrix();
    matrix.postRotate(rotation);
    byte[] imageBytes = baos.toByteArray();
    Bitmap unscaledBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    Bitmap scaledBitmap = Bitmap.createBitmap(unscaledBitmap, 0, 0, unscaledBitmap.getWidth(), unscaledBitmap.getHeight(), matrix, true);
    // The size check uses the unrotated image. For example, a 1024x768 frame at photoIndex 0
    // becomes 768x1024 after rotation and is not scaled, because 1024 is at most 1920 and 768 is
    // at most 1080. A 2560x1440 frame would be squeezed to 1024x768 after rotation.
    if (unscaledBitmap.getWidth() > 1920 || unscaledBitmap.getHeight() > 1080) {
      scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, 1024, 768, false);
    }
    return scaledBitmap;
  }

  @Override
  public void startBlinkCountdown() {
    eyesClosed = false;
    eyesOpen = false;
    faceDetected = false;
    resultsReady = false;

    // Ticks every second over 5 seconds. Rounding means a tick that arrives at 3987 ms shows "4",
    // where truncating would show "3", so the flags stay tied to the number on screen despite
    // timing jitter.
    CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
      public void onTick(long millisUntilFinished) {
        String countdown;
        long sec = Math.round(millisUntilFinished / 1000d);
        countdown = Long.toString(sec);
        if (counterText != null) {
          counterText.setText(countdown);
        }
         if (countdown.equals("4")) {
          countdown4Reached = true;
        }
         if (countdown.equals("2")) {
          countdown2Reached = true;
        }
        if (countdown.equals("1")) {
          countdown1Reached = true;
        }

      }

      public void onFinish() {
        // The activity check keeps a countdown that finishes after the fragment has detached from
        // calling requireActivity, which would throw.
        if (counterText != null && getActivity() != null) {
          counterText.setText(requireActivity().getString(R.string.blink_prompt));
        }
        countdownFinished = true;
      }
    };

    // A 3-second pause comes before the countdown. Only when it ends is the counter shown and the
    // 5-second timer started, about 8 seconds in all before countdownFinished is set.
    CountDownTimer initialCall = new CountDownTimer(3000, 1000) {
      public void onTick(long millisUntilFinished) {

      }

      public void onFinish() {
        countDownTimer.start();
        counterText.setVisibility(View.VISIBLE);
      }
    };
    initialCall.start();

  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (cameraSource != null) {
      cameraSource.release();
      disposables.dispose();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pausing only stops the preview. The camera source is kept, so onResume can restart it, and
    // it is released in onDestroy.
    previewView.stopPreview();
  }
}
