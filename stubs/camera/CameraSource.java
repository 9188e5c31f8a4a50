// Stand-in for Mobile Vision's CameraSource (not served): opens the device camera and hands each
// NV21 preview frame to the frame listener and the detector on a processing thread. Under
// Robolectric a run hands a frame in with shadowOf(source.camera).invokePreviewCallback(nv21).
package camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;

import java.nio.ByteBuffer;

import app.vision.Detector;
import app.vision.FrameFrame;
import b6.a_2;
import listeners.FrameListener;

public class CameraSource {
    public Context context;
    public int facing;
    public float requestedFps = 30.0f;
    public int requestedPreviewWidth = 1024;
    public int requestedPreviewHeight = 768;
    public String focusMode;
    public String flashMode;
    public FrameProcessor frameProcessor;
    public final Object cameraLock = new Object();
    public Camera camera;
    public FrameListener frameListener;
    public Thread processingThread;
    public a_2 previewSize;

    public CameraSource(Object unused) {
    }

    public Camera createCamera() {
        // When no camera has the requested facing, camera 0 is opened; Mobile Vision's
        // CameraSource throws instead when none matches.
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        Camera opened = Camera.open(cameraId);
        Camera.Parameters parameters = opened.getParameters();
        // The requested size is set as it is, and requestedFps, focusMode and flashMode are never
        // applied; Mobile Vision's CameraSource picks a supported preview size and frame rate.
        parameters.setPreviewSize(requestedPreviewWidth, requestedPreviewHeight);
        parameters.setPreviewFormat(ImageFormat.NV21);
        opened.setParameters(parameters);
        previewSize = new a_2(requestedPreviewWidth, requestedPreviewHeight);
        // Frames come through a plain preview callback with no reused buffers, unlike Mobile
        // Vision's CameraSource, which uses setPreviewCallbackWithBuffer.
        opened.setPreviewCallback((data, cam) -> frameProcessor.setNextFrame(data));
        return opened;
    }

    public void stop() {
        synchronized (frameProcessor.lock) {
            frameProcessor.active = false;
            frameProcessor.lock.notifyAll();
        }
        if (processingThread != null) {
            try {
                processingThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            processingThread = null;
        }
        synchronized (cameraLock) {
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        }
    }

    public void release() {
        stop();
        frameProcessor.detector.release();
    }

    public class FrameProcessor implements Runnable {
        public final Detector<?> detector;
        public final Object lock = new Object();
        public boolean active = true;
        private final long startTime = SystemClock.elapsedRealtime();
        private byte[] pendingFrame;
        private int pendingId;

        public FrameProcessor(Detector<?> detector) {
            this.detector = detector;
        }

        public void setNextFrame(byte[] data) {
            synchronized (lock) {
                pendingFrame = data;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                FrameFrame frame = new FrameFrame(null);
                synchronized (lock) {
                    while (active && pendingFrame == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!active) {
                        return;
                    }
                    frame.data = ByteBuffer.wrap(pendingFrame);
                    frame.metadata.width = previewSize.a;
                    frame.metadata.height = previewSize.b;
                    frame.metadata.format = ImageFormat.NV21;
                    frame.metadata.id = pendingId++;
                    frame.metadata.timestamp = SystemClock.elapsedRealtime() - startTime;
                    pendingFrame = null;
                }
                try {
                    if (frameListener != null) {
                        frameListener.onFrameReceived(frame);
                    }
                    detector.processFrame(frame);
                } catch (RuntimeException e) {
                    Log.e("CameraSource", "Exception thrown from receiver.", e);
                }
            }
        }
    }
}
