package app.camera.callbacks;

import com.cyneno.spotlite.blinkeyes.blinkeyeui.CameraXJava;

/**
 * A delayed step of the blink capture: once the eyes have been seen open again, the blink that
 * ends the sequence is awaited.
 */
public final class CameraSessionCallbacks implements Runnable {
    public final CameraXJava fragment;
    public final int kind;

    public CameraSessionCallbacks(CameraXJava fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.blinkDetected = true;
    }
}
