// Stand-in for BlinkID's detection mode (not served).
package detection;

public enum DetectionMode {
    DOCUMENT_DETECTION,
    MRTD_DETECTION
}
