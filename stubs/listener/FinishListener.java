// Stand-in for BlinkID's scan finish callback (not served).
package listener;

public interface FinishListener {
    void onFinish();
}
