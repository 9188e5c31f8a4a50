// Stand-in for a frame of the camera device (not served): a handed image as JPEG bytes or as YUV_420_888 planes.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

import app.detection.DetectorOptions;

public final class FrameImage implements l_2, ImageInfo {
    public final int format;
    public final int width;
    public final int height;
    public final long timestamp;
    public final Plane[] planes;
    public boolean closed;

    public FrameImage(byte[] jpeg, int width, int height, long timestamp) {
        this.format = ImageFormat.JPEG;
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
        this.planes = new Plane[] {new Plane(jpeg, jpeg.length, 1)};
    }

    public FrameImage(Bitmap bitmap, long timestamp) {
        this.format = ImageFormat.YUV_420_888;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.timestamp = timestamp;
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        byte[] y = new byte[width * height];
        byte[] u = new byte[chromaWidth * chromaHeight];
        byte[] v = new byte[chromaWidth * chromaHeight];
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int pixel = pixels[row * width + col];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                y[row * width + col] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (row % 2 == 0 && col % 2 == 0) {
                    int at = (row / 2) * chromaWidth + col / 2;
                    u[at] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    v[at] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        this.planes = new Plane[] {new Plane(y, width, 1), new Plane(u, chromaWidth, 1), new Plane(v, chromaWidth, 1)};
        DetectorOptions.attachFaces(y, DetectorOptions.facesOf(bitmap));
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /**
     * Closing only sets the flag, and the planes stay readable afterwards. Closing a CameraX
     * ImageProxy closes the image underneath it.
     */
    @Override
    public void close() {
        closed = true;
    }

    @Override
    public int getFormat() {
        return format;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public PlaneProxy[] getPlanes() {
        return planes;
    }

    @Override
    public ImageInfo getImageInfo() {
        return this;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Rotation is always 0 here. CameraX's ImageInfo reports how many degrees the frame must be
     * rotated to appear upright.
     */
    @Override
    public int getRotationDegrees() {
        return 0;
    }

    @Override
    public Image getImage() {
        return new MediaImage();
    }

    public static final class Plane extends Image.Plane implements PlaneProxy {
        public final ByteBuffer buffer;
        public final int rowStride;
        public final int pixelStride;

        public Plane(byte[] data, int rowStride, int pixelStride) {
            this.buffer = ByteBuffer.wrap(data);
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return pixelStride;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }

    public final class MediaImage extends Image {
        @Override
        public int getFormat() {
            return format;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Image.Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
            FrameImage.this.close();
        }
    }
}
