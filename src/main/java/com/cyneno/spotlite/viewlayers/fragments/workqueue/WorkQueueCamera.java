/*
 * Shows a live camera preview with a capture button and binds the camera to this fragment each
 * time it resumes. onCreateView inflates the layout, hides the status overlay, wires the button to
 * a WorkflowClickListener and starts fetching the camera provider. onResume waits on that future
 * on the main thread, then calls bindCamera, which attaches a Preview to the view's surface
 * provider together with cameraController.
 */
package com.cyneno.spotlite.viewlayers.fragments.workqueue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.Preview;
import androidx.camera.core.h_2;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.R;

import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

import app.dispatch.l_2;
import app.dispatch.o_2;
import app.ui.workflow.WorkflowClickListener;
import androidx.core.content.ContextCompat;
import com.google.common.util.concurrent.ListenableFuture;
import z.y0;

/**
 * Work queue camera: rear-camera preview with a capture button; the photo goes to
 * ImageCaptureCallback, which opens the preview screen.
 */
public class WorkQueueCamera extends Fragment {
    public Executor cameraView;
    public h_2 cameraController;
    public PreviewView previewView;
    /**
     * Requested once per view. Each onResume adds another listener to the same future, and a
     * listener added after completion runs right away on the given executor.
     */
    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public ProcessCameraProvider cameraProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_snapper, container, false);
        // ImageCaptureCallback navigates, so the photo is delivered on the main thread.
        cameraView = ContextCompat.getMainExecutor(requireContext());
        previewView = view.findViewById(R.id.preview_view);
        view.findViewById(R.id.takePictureStatusOverlay).setVisibility(View.GONE);
        view.findViewById(R.id.document_snapper_button).setOnClickListener(new WorkflowClickListener(this, 14));
        cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraProviderFuture.addListener(() -> {
            try {
                bindCamera(cameraProviderFuture.get());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(requireContext()));
    }

    public final void bindCamera(ProcessCameraProvider cameraProvider) {
        // Stored so onPause can reach it. It stays null until the first bind, which onPause checks
        // for.
        this.cameraProvider = cameraProvider;
        Preview preview = new Preview.Builder().c();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        cameraController = new h_2.d_2().c();
        LinkedHashSet<l_2> filters = new LinkedHashSet<>();
        filters.add(new y0(1));
        cameraProvider.a(this, new o_2(filters), null, preview, cameraController);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null when the fragment pauses before the provider future has completed.
        if (cameraProvider != null) {
            cameraProvider.c();
        }
    }
}
