// Stand-in for CameraX's CaptureSession (not served): its state, lock and session config; the stand-in camera repeats a request by keeping its config.
package app.camera.callbacks;

import u.SessionConfig;

public class CaptureSession {
    public final Object lock = new Object();
    public int state;
    public SessionConfig sessionConfig;
    public SessionConfig repeatingConfig;

    public void issueRepeatingCaptureRequests(SessionConfig config) {
        repeatingConfig = config;
    }
}
