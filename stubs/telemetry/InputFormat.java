// Stand-in for ML Kit's vision-common telemetry (not served): the image formats a log event names.
package telemetry;

public enum InputFormat {
    UNKNOWN_FORMAT, NV16, NV21, YV12, YUV_420_888, BITMAP
}
