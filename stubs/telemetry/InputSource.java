// Stand-in for ML Kit's vision-common telemetry (not served): the image sources a log event names.
package telemetry;

public enum InputSource {
    BITMAP, BYTEARRAY, BYTEBUFFER, FILEPATH, ANDROID_MEDIA_IMAGE
}
