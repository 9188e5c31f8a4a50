// Stand-in for BlinkID's detection status update (not served).
package detection;

import objectdetection.DetectionStatus;

public class DetectionResult {
    public final DetectionStatus status;

    public DetectionResult(DetectionStatus status) {
        this.status = status;
    }
}
