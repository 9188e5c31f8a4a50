// Stand-in for BlinkID's kind of displayable detection (not served).
package detection;

public enum DetectionType {
    MRTD_DETECTION,
    OCR_RESULT
}
