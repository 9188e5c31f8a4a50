package com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.camera.core.Preview;
import androidx.camera.core.h_2;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.singletons.TaggedLogger;

import java.util.LinkedHashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.ui.workflow.ActionClickListener;

import app.dispatch.l_2;
import app.dispatch.o_2;

import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import z.h0_2;
import z.u0_2;
import z.y0;

import d0.g_2;

/**
 * Sets up the text specific to taking a picture of a document such as a passport or DL for
 * inspection
 */
public class DocumentSnapperFragment extends Fragment {

  /**
   * Cached pool threads are created as needed and reused for later tasks.
   */
  public final Executor executor = Executors.newCachedThreadPool();

  public Animation overlayAnimation;
  public ProcessCameraProvider cameraProvider = null;

  public PreviewView previewView;
  public h_2 imageCapture;
  public RelativeLayout takePictureOverlay;
  public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

  /**
   * Creates the camera view.
   *
   * @param inflater The firstLayoutInflater used for inflating the layout.
   * @param container The second container used for inflating the layout.
   * @param savedInstanceState The bundle used for any required instance state preferences
   * @return The view.
   */
  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState
  ) {
    View myView = inflater.inflate(R.layout.fragment_document_snapper, container, false);

    previewView = myView.findViewById(R.id.preview_view);

    final AppCompatButton snapButton = myView.findViewById(R.id.document_snapper_button);
    snapButton.setOnClickListener(captureClickListener);

    takePictureOverlay =  myView.findViewById(R.id.takePictureStatusOverlay);
    // The overlay starts visible and slides out in onResume.
    takePictureOverlay.setVisibility(View.VISIBLE);
    TextView  result = myView.findViewById(R.id.status_message);
    result.setText(TaggedLogger.instance.tag);

    //slide animation that moves the status overlay away before it is hidden
    overlayAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
    overlayAnimation.setDuration(1000L);
    // A 3-second delay plus a 1-second slide hides the overlay 4 seconds after onResume.
    overlayAnimation.setStartOffset(3000L);
    overlayAnimation.setAnimationListener(hideOverlayListener);

    //Request the camera provider
    cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext());
    return myView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The listener runs on the main executor, and a new one is added on every resume.
    cameraProviderFuture
        .addListener(new androidx.appcompat.widget.a_2(this, 7), ContextCompat
            .getMainExecutor(requireContext()));
    // The overlay animation runs again on every resume.
    takePictureOverlay.startAnimation(overlayAnimation);
  }

  /**
   * Binds the preview and capture use cases to the fragment lifecycle, using the current
   * display rotation for the capture.
   */
  public final void bindCamera(ProcessCameraProvider cameraProvider) {
    Preview.Builder builder = new Preview.Builder();
    // Names the preview use case, at optional priority.
    builder.a.E(g_2.b, h0_2.c_2.OPTIONAL, "Preview");
    Preview previewUseCase = builder.c();
    previewUseCase.setSurfaceProvider(previewView.getSurfaceProvider());
    h_2.d_2 captureBuilder = new h_2.d_2();
    // Capture rotation follows the display rotation at bind time and is not updated if the device
    // rotates later.
    int deviceRotation = requireActivity().getWindowManager().getDefaultDisplay().getRotation();
    captureBuilder.a.E(u0_2.TARGET_ROTATION, h0_2.c_2.OPTIONAL,
        deviceRotation);
    imageCapture = captureBuilder.c();
    //use the rear camera
    LinkedHashSet<l_2> filters = new LinkedHashSet<>();
    // Lens facing 1 is the rear camera, as the comment above says.
    filters.add(new y0(1));
    // The use cases are bound to this fragment, so their lifetime follows the fragment lifecycle.
    cameraProvider.a(this, new o_2(filters), null, previewUseCase,
        imageCapture);
  }


  /**
   * Handles the snap button.
   */
  public final View.OnClickListener captureClickListener = new ActionClickListener(this, 9);

  /**
   * Animation listener for hiding the overlay.
   */
  public final Animation.AnimationListener hideOverlayListener = new Animation.AnimationListener()
  {
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
      takePictureOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
  };

  @Override
  public void onDestroy() {
    super.onDestroy();
    // cameraProvider is only cleared when the field is non-null; this class never assigns it.
    if (cameraProvider!=null){
      cameraProvider.c();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (cameraProvider!=null){
      cameraProvider.c();
    }
  }
}
