// Stand-in for BlinkID's detection status callback (not served).
package detection;

public interface DetectionStatusListener {
    void onStatusChanged(DetectionResult result);
}
