/*
 * Callback holding a single no-argument method named onShutter.
 */
package app.camera.ui;

public interface ShutterListener {
    void onShutter();
}
