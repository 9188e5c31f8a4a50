/*
 * Callback receiving a new width and height as two ints.
 */
package app.camera.ui;

public interface SizeListener {
    void onSizeChanged(int width, int height);
}
