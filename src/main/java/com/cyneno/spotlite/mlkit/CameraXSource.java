/*
 * Runs a CameraX camera screen. bindUseCases builds three use cases and binds them to this
 * activity's lifecycle: a preview into the PreviewView, an image analysis stream fed to a
 * DispatchCallback analyzer on a cached thread pool, and an image capture. The binding uses a
 * viewport that matches the root view's shape and the display rotation. onCreate prepares the
 * views, the camera provider future, an ML Kit face detector and a subscription that shows every
 * string pushed to promptSubject on the main thread. Each resume shows a non-cancelable
 * instructions dialog, and FrameResult wraps one analysed frame's bytes.
 */
package com.cyneno.spotlite.mlkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageAnalysisAbstractAnalyzer;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import app.camera.callbacks.DispatchCallback;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.util.concurrent.ListenableFuture;

import com.cyneno.spotlite.R;
import com.google.mlkit.vision.face.internal.FaceDetectorImpl;

import d0.g_2;

import app.applicant.workflow.CameraDialogClickListener;

import h9.f_2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;

import app.dispatch.g1_2;
import app.dispatch.l_2;
import app.dispatch.o_2;
import app.dispatch.z_2;

import z.c1_2;
import z.h0_2;
import z.q0_2;
import z.r0_2;
import z.u0_2;
import z.y0;

public class CameraXSource extends AppCompatActivity {

    public static final int defaultFlags = 0;

    /**
     * Analyzer callbacks run on this pool, off the main thread; it reuses idle threads and creates
     * new ones as needed.
     */
    public final Executor executor = Executors.newCachedThreadPool();
    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public ProcessCameraProvider cameraProvider = null;
    public ImageCapture imageCapture;
    public ImageAnalysis imageAnalysis;
    public PreviewView previewView;
    public TextView promptText;
    public View rootView;

    /**
     * Strings pushed here from any thread reach promptText through the main-thread subscription
     * made in onCreate.
     */
    public final PublishSubject<String> promptSubject;
    public final CompositeDisposable disposables;
    public List<CameraXSource.FrameResult> results;
    public List<byte[]> frames;

    public f9.c_2 faceDetector;

    public CameraXSource() {
        promptSubject = PublishSubject.create();
        disposables = new CompositeDisposable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_source_x);

        DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        // Init viewfinder
        previewView = findViewById(R.id.preview_view);
        promptText = findViewById(R.id.user_prompt);
        rootView = findViewById(android.R.id.content).getRootView();

        // Init camera
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        // Initialize the face detector
        f9.d_2 options = new f9.d_2(2, 1, 2, 1, true, 0.15F, null);
        h9.c_2 detectorFactory = b9.h_2.c().a(h9.c_2.class);
        // A missing factory registration fails here with NullPointerException, before the detector
        // is built.
        Objects.requireNonNull(detectorFactory);
        faceDetector = new FaceDetectorImpl((f_2) detectorFactory.a.c(options), detectorFactory.b, options);

        // Set up monitoring for user prompts
        Disposable promptDisposable = promptSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(text -> promptText.setText(text), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());

        // Keep the subscription, or dispose it right away when the disposables are already disposed
        disposables.add(promptDisposable);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shown on every resume, including returns from other screens; because it is not
        // cancelable, the single positive button, handled by CameraDialogClickListener, is the
        // only way to close it.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);
        String title = getResources().getString(R.string.camera_source_dialog_title);
        String message = getResources().getString(R.string.camera_source_dialog_instructions_part_1);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.camera_source_positive), new CameraDialogClickListener(this, 2));

        builder.create();
        builder.show();
    }

    @SuppressLint({"UnsafeOptInUsageError", "SwitchIntDef"})
    public final void bindUseCases(ProcessCameraProvider cameraProvider){
        Preview.Builder previewBuilder = new Preview.Builder();
        previewBuilder.a.E(g_2.b, h0_2.c_2.OPTIONAL, "Preview");
        Preview preview = previewBuilder.c();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        LinkedHashSet<l_2> cameraFilters = new LinkedHashSet<>();
        cameraFilters.add(new y0(0));
        o_2 cameraSelector = new o_2(cameraFilters);

        c1_2 analysisConfig = c1_2.C();
        ImageAnalysis.Builder imageAnalysisBuilder = new ImageAnalysis.Builder(analysisConfig);
        analysisConfig.E(u0_2.m, h0_2.c_2.OPTIONAL, new Size(480, 360));
        analysisConfig.E(q0_2.z_3, h0_2.c_2.OPTIONAL, 0);
        // Once m has been set above, this throws only if the config also carries j, the
        // combination the message forbids.
        if (analysisConfig.b(u0_2.j, null) != null && analysisConfig.b(u0_2.m, null) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        ImageAnalysis imageAnalysis = new ImageAnalysis(imageAnalysisBuilder.b());
        this.imageAnalysis = imageAnalysis;

        // Set the analyzer, run on the executor
        DispatchCallback analyzer = new DispatchCallback(this, 2);
        // The outer lock covers the whole replacement, including n, while the wrapped analyzer and
        // its executor are assigned together under the inner lock.
        synchronized (imageAnalysis.m) {
            ImageAnalysisAbstractAnalyzer abstractAnalyzer = imageAnalysis.l;
            z_2 wrappedAnalyzer = new z_2(analyzer, 0);
            synchronized (abstractAnalyzer.E) {
                abstractAnalyzer.a = wrappedAnalyzer;
                abstractAnalyzer.j = executor;
            }
            // k() runs only when n held no analyzer before, so it happens on the first assignment
            // and not on later replacements.
            if (imageAnalysis.n == null) {
                imageAnalysis.k();
            }
            imageAnalysis.n = analyzer;
        }

        // Image capture use case
        ImageCapture.Builder imageCaptureBuilder = new ImageCapture.Builder();
        imageCaptureBuilder.a.E(r0_2.A, h0_2.c_2.OPTIONAL, 1);
        imageCaptureBuilder.a.E(r0_2.z_3, h0_2.c_2.OPTIONAL, 1);
        ImageCapture imageCapture = imageCaptureBuilder.c();
        this.imageCapture = imageCapture;


        int rotation;
        // Maps the display rotation to degrees: ROTATION_90 gives -90, ROTATION_180 gives 180,
        // ROTATION_270 gives 90, and ROTATION_0 gives 0. The same value goes to the viewport and
        // to CameraSharedState.
        switch (rootView.getDisplay().getRotation()) {
            case Surface.ROTATION_90:
                rotation = -90; break;
            case Surface.ROTATION_180:
                rotation = 180; break;
            case Surface.ROTATION_270:
                rotation = 90; break;
            default:
                rotation = 0;
        }

        // Viewport with the root view's aspect ratio and the display rotation
        Rational aspectRatio = new Rational (rootView.getWidth(), rootView.getHeight());
        g1_2 viewPort = new g1_2(1, aspectRatio, rotation, 0);
        CameraSharedState.getInstance().rotation = rotation;

        List<UseCase> useCaseList = new ArrayList<UseCase>();
        useCaseList.add(preview);
        useCaseList.add(imageAnalysis);
        useCaseList.add(imageCapture);

        // The list always holds three use cases here, so this check passes.
        j6.b_2.h(!useCaseList.isEmpty(), "UseCase must not be empty.");

        // Bind the use cases to the camera
        Objects.requireNonNull(cameraProvider).bindToLifecycle(this, cameraSelector, viewPort, useCaseList.toArray(new UseCase[0]));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraProvider != null) {
            cameraProvider.c();
        }

        // Ends the prompt subscription, so later pushes to promptSubject no longer update
        // promptText.
        disposables.dispose();
    }

    @Override
    public void onPause() {
        super.onPause();
        // c() is called on every pause as well as on destroy, whenever a provider has been stored
        // in the field.
        if (cameraProvider != null) {
            cameraProvider.c();
        }
    }

    /**
     * Carries one frame's raw bytes; the constructor also checks the detected face's scores.
     */
    public static class FrameResult{
        public byte[] data;

        public FrameResult(f9.a_2 detectedFace, byte[] data, long elapsed){
            // Smiling
            float smiling = 0.0f;

            // Left eye open
            float leftEyeOpen = 0.0f;

            // Right eye open
            float rightEyeOpen = 0.0f;

            // Each score is accepted only from 0 to 1. An out-of-range value becomes null, and
            // unboxing it throws NullPointerException, as a null face does. The catch logs this,
            // and the remaining reads are skipped.
            try {
                Objects.requireNonNull(detectedFace);
                float smilingRange = detectedFace.e;
                smiling = (!(smilingRange < 0.0F) && !(smilingRange > 1.0F) ? Float.valueOf(detectedFace.d) : null).floatValue();
                float leftEye = detectedFace.c;
                leftEyeOpen = (!(leftEye < 0.0F) && !(leftEye > 1.0F) ? Float.valueOf(leftEye) : null).floatValue();
                float rightEye = detectedFace.e;
                rightEyeOpen = (!(rightEye < 0.0F) && !(rightEye > 1.0F) ? Float.valueOf(rightEye) : null).floatValue();
            } catch(NullPointerException e) {
                Log.e("CameraXSource", e.getLocalizedMessage());
            }
            // Assigned after the try block, so the bytes are stored whether or not the face checks
            // succeed.
            this.data = data;
        }
    }
}
