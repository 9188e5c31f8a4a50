// Stand-in for ML Kit's vision-common telemetry (not served): the builder of a log event's image details.
package imageinfo;

import telemetry.InputFormat;
import telemetry.InputSource;

public final class ImageInfoBuilder {
    public InputFormat format;
    public InputSource source;
    public int rotation;
    public int width;
    public int height;
    public long durationMs;
    public int imageSize;
}
