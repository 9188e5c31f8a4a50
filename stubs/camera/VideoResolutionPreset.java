// Stand-in for BlinkID's preview resolution choice (not served).
package camera;

public enum VideoResolutionPreset {
    VIDEO_RESOLUTION_DEFAULT,
    VIDEO_RESOLUTION_720p,
    VIDEO_RESOLUTION_1080p
}
