// Stand-in for BlinkID's points detection callback (not served).
package detection;

import com.microblink.metadata.detection.points.DisplayablePointsDetection;

public interface DetectionCallback {
    void onDetection(DisplayablePointsDetection detection);
}
