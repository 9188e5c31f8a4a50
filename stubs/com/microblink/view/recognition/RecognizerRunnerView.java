// Stand-in for BlinkID's camera scanning view (not served): it holds the recognizers and the listeners, but its
// camera scan does not start, because the SDK is not licensed; create() reports that to the camera listener.
package com.microblink.view.recognition;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.a_2;
import com.microblink.metadata.MetadataCallbacks;
import com.microblink.recognition.RightsManager;
import com.microblink.view.OrientationAllowedListener;
import com.microblink.view.OrientationChangeListener;

import java.util.ArrayList;
import java.util.List;

import app.camera.ui.CameraEventListener;
import callback.BooleanCallback;
import app.camera.ui.ScaleMode;
import app.camera.ui.SizeListener;
import host.ImageResultListener;
import orientation.DeviceOrientation;

public class RecognizerRunnerView extends FrameLayout {
    /** Layer for views drawn over the camera preview, under the rotatable layer. */
    public final FrameLayout b2;
    /** Layer for views that follow the device orientation. */
    public final FrameLayout c2;

    public a_2 recognizerBundle;
    public ScanResultListener scanResultListener;
    public CameraEventListener cameraEventListener;
    public SizeListener sizeListener;
    public OrientationAllowedListener orientationAllowedListener;
    public MetadataCallbacks metadataCallbacks;
    public ScaleMode aspectMode = ScaleMode.ASPECT_FIT;
    public final List<OrientationChangeListener> orientationListeners = new ArrayList<>();
    public final List<View> rotatableViews = new ArrayList<>();

    public boolean created;
    public boolean scanning;
    public boolean paused;

    public RecognizerRunnerView(Context context) {
        this(context, null);
    }

    public RecognizerRunnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        b2 = new FrameLayout(context);
        c2 = new FrameLayout(context);
        addView(b2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(c2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRecognizerBundle(RecognizerBundle bundle) {
        this.recognizerBundle = bundle;
    }

    public void setScanResultListener(ScanResultListener listener) {
        this.scanResultListener = listener;
    }

    public void setCameraEventsListener(CameraEventListener listener) {
        this.cameraEventListener = listener;
    }

    public void setOnSizeChangedListener(SizeListener listener) {
        this.sizeListener = listener;
    }

    public void setOrientationAllowedListener(OrientationAllowedListener listener) {
        this.orientationAllowedListener = listener;
    }

    public void setMetadataCallbacks(MetadataCallbacks callbacks) {
        this.metadataCallbacks = callbacks;
    }

    public void setAspectMode(ScaleMode mode) {
        this.aspectMode = mode;
    }

    /** The camera scan needs a licence: unlicensed, the camera (else the scan) listener gets the error and nothing starts. */
    public void create() {
        if (recognizerBundle == null) {
            throw new IllegalStateException("Recognizer bundle must be set before create()");
        }
        try {
            RightsManager.requireCameraScan();
            created = true;
        } catch (RightsManager.LicenceException e) {
            if (cameraEventListener != null) {
                cameraEventListener.onError(e);
            } else if (scanResultListener != null) {
                scanResultListener.onUnrecoverableError(e);
            } else {
                throw e;
            }
        }
    }

    /**
     * Does nothing, and no camera is opened anywhere in this stub, whereas BlinkID's view runs the
     * camera preview and feeds its frames to the recognizers.
     */
    public void start() {
    }

    public void resume() {
        paused = false;
        scanning = created;
        if (scanning && cameraEventListener != null) {
            cameraEventListener.onCameraPreviewStarted();
        }
    }

    public void pause() {
        paused = true;
        scanning = false;
        if (created && cameraEventListener != null) {
            cameraEventListener.onCameraPreviewStopped();
        }
    }

    public void stop() {
        scanning = false;
    }

    public void destroy() {
        created = false;
        scanning = false;
        orientationListeners.clear();
    }

    /** Pauses recognition; the camera stays open. */
    public void P() {
        scanning = false;
    }

    /** Resumes recognition; resetState drops what the recognizers read so far. */
    public void R(boolean resetState) {
        if (resetState && recognizerBundle != null) {
            for (com.microblink.entities.recognizers.Recognizer<?> recognizer : recognizerBundle.h) {
                recognizer.reset();
            }
        }
        scanning = created && !paused;
    }

    /** Replaces the recognizers, keeping the camera. */
    public void Q(a_2 bundle) {
        this.recognizerBundle = bundle;
    }

    /** Whether recognition is running. */
    public boolean F() {
        return scanning;
    }

    /** Asks for the image of the current camera frame; with no camera running, none arrives. */
    public void E(ImageResultListener listener) {
    }

    /** Whether the camera has a torch; the stand-in opens no camera. */
    public boolean g() {
        return false;
    }

    /** Switches the torch; with no camera open there is none, so the switch fails. */
    public void s(boolean on, BooleanCallback callback) {
        callback.onResult(g());
    }

    public void f(OrientationChangeListener listener) {
        orientationListeners.add(listener);
    }

    /** Adds a view that turns with the device; rotateOnly keeps it out of the layout. */
    public void t(View view, boolean rotateOnly) {
        rotatableViews.add(view);
        if (!rotateOnly && view.getParent() == null) {
            c2.addView(view);
        }
    }

    public int getHostScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    public DeviceOrientation getInitialOrientation() {
        return getHostScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE
                ? DeviceOrientation.ORIENTATION_LANDSCAPE_RIGHT : DeviceOrientation.ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null) {
            sizeListener.onSizeChanged(w, h);
        }
    }
}
