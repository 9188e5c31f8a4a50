/*
 * Lays out one SurfaceView at the camera preview's aspect ratio. It opens the camera only when
 * three conditions hold: a start is requested, the surface exists and the CAMERA permission is
 * granted. startIfReady is retried from surface creation and from every layout, so it does not
 * matter whether the request or the surface comes first. On start it opens the camera, wakes the
 * frame processor, starts its thread and gives the overlay the preview size.
 */
package com.cyneno.spotlite.viewlayers.activities.realmeid.cameraui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import camera.CameraSource;

import java.io.IOException;

/**
 * Shows the camera preview for the RealMe ID scan and starts the camera source once a start is
 * requested and the surface exists; the overlay is told the preview size.
 */
public class CameraSourcePreviewRMID extends ViewGroup {
    public final SurfaceView surfaceView;
    /**
     * Set true by a caller wanting the camera. Cleared only after startIfReady passes all its
     * checks, so an early return leaves the request pending for the next retry.
     */
    public boolean startRequested;
    public boolean surfaceAvailable;
    public CameraSource cameraSource;
    public GraphicOverlayRMID<?> overlay;

    public CameraSourcePreviewRMID(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException e) {
                    Log.e("CameraSourcePreviewRMID", "Could not start camera source.", e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void startIfReady() throws IOException {
        if (!startRequested || !surfaceAvailable
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Precondition: cameraSource is set before a start is requested and the checks pass.
        CameraSource source = cameraSource;
        // Under cameraLock the null check and the open are one step, so two calls cannot both
        // create a camera. If one is already open the block does nothing.
        synchronized (source.cameraLock) {
            if (source.camera == null) {
                source.camera = source.createCamera();
                try {
                    source.camera.setPreviewDisplay(surfaceView.getHolder());
                    source.camera.startPreview();
                } catch (IOException e) {
                    source.camera.release();
                    source.camera = null;
                    throw e;
                }
                // The processor is marked active and any thread waiting on its lock is woken
                // before the new processing thread starts.
                synchronized (source.frameProcessor.lock) {
                    source.frameProcessor.active = true;
                    source.frameProcessor.lock.notifyAll();
                }
                source.processingThread = new Thread(source.frameProcessor);
                source.processingThread.start();
            }
        }
        if (overlay != null) {
            overlay.setCameraInfo(source.previewSize.a, source.previewSize.b);
        }
        startRequested = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = 320;
        int height = 240;
        if (cameraSource != null && cameraSource.previewSize != null) {
            width = cameraSource.previewSize.a;
            height = cameraSource.previewSize.b;
        }
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int swap = width;
            width = height;
            height = swap;
        }
        int layoutWidth = right - left;
        int layoutHeight = bottom - top;
        int childWidth = layoutWidth;
        // Fit to width first: a 1080-wide view over a 240 by 320 preview gets 1080 / 240 * 320 =
        // 1440 high.
        int childHeight = (int) ((float) layoutWidth / width * height);
        // If that is taller than the view, fit to height instead: with a 1200-high view the child
        // is 1200 high and 1200 / 320 * 240 = 900 wide.
        if (childHeight > layoutHeight) {
            childHeight = layoutHeight;
            childWidth = (int) ((float) layoutHeight / height * width);
        }
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).layout(0, 0, childWidth, childHeight);
        }
        try {
            startIfReady();
        } catch (IOException e) {
            Log.e("CameraSourcePreviewRMID", "Could not start camera source.", e);
        }
    }
}
