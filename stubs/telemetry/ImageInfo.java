// Stand-in for ML Kit's vision-common telemetry (not served): the image details of a log event.
package telemetry;

import imageinfo.ImageInfoBuilder;

public final class ImageInfo {
    public final InputFormat format;
    public final InputSource source;
    public final int rotation;
    public final int width;
    public final int height;
    public final long durationMs;
    public final int imageSize;

    public ImageInfo(ImageInfoBuilder builder) {
        this.format = builder.format;
        this.source = builder.source;
        this.rotation = builder.rotation;
        this.width = builder.width;
        this.height = builder.height;
        this.durationMs = builder.durationMs;
        this.imageSize = builder.imageSize;
    }

    @Override
    public String toString() {
        return format + " from " + source + " " + width + "x" + height + " rotation " + rotation
                + " size " + imageSize + " in " + durationMs + " ms";
    }
}
