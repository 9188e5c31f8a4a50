// Stand-in for CameraX's PreviewStreamStateObserver (not served): the preview's stream state and its pending start.
package androidx.camera.view;

import java.util.concurrent.Future;

public class a_2 {
    public PreviewView.g_2 state = PreviewView.g_2.IDLE;
    public Future<?> e;

    public void a(PreviewView.g_2 streamState) {
        this.state = streamState;
    }
}
