// Stand-in for BlinkID's accumulator for one detection mode (not served).
package accumulation;

import detection.DetectionMode;

public class DocumentTypeInfo extends FrameAccumulator {
    public final DetectionMode mode;

    public DocumentTypeInfo(DetectionMode mode) {
        this.mode = mode;
    }
}
