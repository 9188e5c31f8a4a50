// Stand-in for BlinkID's detected points metadata (not served); no camera frames are read, so none is reported.
package com.microblink.metadata.detection.points;

public class DisplayablePointsDetection {
    public final float[] points;

    public DisplayablePointsDetection(float[] points) {
        this.points = points;
    }
}
