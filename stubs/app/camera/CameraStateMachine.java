// Stand-in for BlinkID's camera state machine (not served): state 5 is the running preview.
package app.camera;

public class CameraStateMachine {
    public int state;
    public boolean available = true;

    public boolean isAvailable() {
        return available;
    }

    public void reset() {
        state = 0;
    }
}
