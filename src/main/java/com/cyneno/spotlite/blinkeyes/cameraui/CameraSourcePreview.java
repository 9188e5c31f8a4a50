/*
 * Shows a CameraSource preview in a SurfaceView, scaled to fill this view while keeping the
 * preview's aspect ratio and centring any overflow. startCamera opens the camera and is called
 * from both the surface-created callback and every layout pass. It acts only when a start is
 * pending, the surface exists and camera permission is granted, so whichever event completes those
 * conditions performs the start. Starting opens the camera under the source's lock, attaches this
 * surface, launches the frame processing thread and then calls the start listener's blink
 * countdown.
 */
package com.cyneno.spotlite.blinkeyes.cameraui;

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

import listeners.FrameListener;

/** Preview the camera image in the screen. */
public class CameraSourcePreview extends ViewGroup {

    public Context context;
    public SurfaceView surfaceView;
    /**
     * Nothing here sets this true, so a start happens only after it is set from outside;
     * startCamera clears it once a start completes.
     */
    public boolean startPending;
    public boolean surfaceAvailable;
    /**
     * cameraSource and startListener must both be set before a start is requested, because
     * startCamera reads the source without a null check and calls the listener afterwards.
     */
    public CameraSource cameraSource;
    public FrameListener startListener;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        startPending = false;
        surfaceAvailable = false;

        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    public class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            surfaceAvailable = true;
            try {
                startCamera();
            } catch (IOException e) {
                Log.e("CameraSourcePreview", "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Only clears the flag so later startCamera calls wait for a new surface; a running
            // camera is not stopped here.
            surfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

    public void stopPreview() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // These are used when there is no source or no preview size yet; otherwise width and
        // height come from the size's a and b fields.
        int width = 320;
        int height = 240;
        if (cameraSource != null) {
            b6.a_2 size = cameraSource.previewSize;
            if (size != null) {
                width = size.a;
                height = size.b;
            }
        }

        // Swap width and height sizes unless in portrait
        boolean isPortraitMode = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (!isPortraitMode) {
            int tmp = width;
            width = height;
            height = tmp;
        }

        final int layoutWidth = right - left;
        final int layoutHeight = bottom - top;

        // Computes height / width to fit in our window accordingly
        float widthRatio = (float) layoutWidth / (float) height;
        float heightRatio = (float) layoutHeight / (float) width;
        int childWidth = layoutWidth;
        int childHeight = layoutHeight;
        int childXOffset = 0;
        int childYOffset = 0;
        // The larger ratio wins so the preview covers the whole view. For example, a 640x480
        // preview in portrait on a 1080x1920 view gives widthRatio 2.25 and heightRatio 3.0, so
        // childWidth = 480*3.0 = 1440 and childXOffset = (1440-1080)/2 = 180.
        if (widthRatio > heightRatio) {
            childHeight = (int) ((float) width * widthRatio);
            childYOffset = (childHeight - layoutHeight) / 2;
        } else {
            childWidth = (int) ((float) height * heightRatio);
            childXOffset = (childWidth - layoutWidth) / 2;
        }

        for (int i = 0; i < getChildCount(); ++i) {
            // Negative offsets push the overflow equally past both edges; in the example above,
            // the child spans -180 to 1260.
            getChildAt(i).layout(-1 * childXOffset, -1 * childYOffset, childWidth - childXOffset, childHeight - childYOffset);
        }

        try {
            startCamera();
        } catch (IOException e) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }
    }

    public final void startCamera() throws IOException {
        // If any condition fails, nothing happens and startPending stays set, so a later surface
        // or layout event retries.
        if (startPending && surfaceAvailable && ContextCompat.checkSelfPermission(this.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            CameraSource source = cameraSource;
            SurfaceHolder holder = surfaceView.getHolder();
            FrameListener listener = startListener;
            // Open the camera, show its preview and start the frame processing thread
            synchronized (source.cameraLock) {
                // When a camera is already open, opening is skipped, but the countdown still runs
                // and startPending is still cleared.
                if (source.camera == null) {
                    if (listener != null) {
                        source.frameListener = listener;
                    }
                    source.camera = source.createCamera();
                    try {
                        source.camera.setPreviewDisplay(holder);
                        source.camera.startPreview();
                    } catch (IOException e) {
                        // The camera is released and nulled so a later call can reopen it; the
                        // exception propagates before startPending is cleared.
                        source.camera.release();
                        source.camera = null;
                        throw e;
                    }
                    source.processingThread = new Thread(source.frameProcessor);
                    CameraSource.FrameProcessor processor = source.frameProcessor;
                    // active is set and waiters are woken before the thread starts, so the new
                    // thread begins with active true.
                    synchronized (processor.lock) {
                        processor.active = true;
                        processor.lock.notifyAll();
                    }
                    source.processingThread.start();
                }
            }
            startListener.startBlinkCountdown();
            startPending = false;
        }
    }
}
