// Stand-in for BlinkID's detected points metadata (not served); no camera frames are read, so none is reported.
package com.microblink.metadata.detection.points;

import detection.DetectionType;

public class DisplayablePointsDetection {
    public final float[] points;
    public final DetectionType e;

    public DisplayablePointsDetection(float[] points, DetectionType type) {
        this.points = points;
        this.e = type;
    }
}
