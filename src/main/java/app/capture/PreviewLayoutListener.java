/*
 * Refreshes a PreviewView by calling b() and then a(true) whenever a layout pass changes its width
 * or height.
 */
package app.capture;

import android.view.View;

import androidx.camera.view.PreviewView;

public final class PreviewLayoutListener implements View.OnLayoutChangeListener {
    public final PreviewView previewView;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PreviewView previewView = this.previewView;
        // Only refresh when the size of the view changed
        boolean sizeChanged = right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop;
        if (sizeChanged) {
            previewView.b();
            previewView.a(true);
        }
    }

    public PreviewLayoutListener(PreviewView view) {
        this.previewView = view;
    }
}
