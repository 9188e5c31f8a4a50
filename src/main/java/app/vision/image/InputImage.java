/*
 * Carries image pixels from one of three sources, an android.media.Image, a Bitmap or a raw
 * ByteBuffer, together with width, height and rotation. Each constructor sets just one of
 * planeHolder, bitmap or buffer. The format field tells the sources apart: 35 for media images, -1
 * for bitmaps and the caller's value for buffers. The static logImageConstruction reports one
 * construction event: it fetches a shared logger from the EventLoggers cache, throttles by event
 * type, builds an ImageInfo and hands the send to WorkerExecutor.
 */
package app.vision.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.Image;
import android.os.SystemClock;

import common.ExecutorHolder;
import common.ImageInput;
import common.WorkerExecutor;

import base.Checks;
import base.LibraryInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.concurrent.Immutable;

import logging.LogEvent;

import imageinfo.ImageInfoBuilder;

import cache.InstanceCache;

import events.EventBuilder;

import tasks.LogTask;

import telemetry.EventLogger;
import telemetry.EventLoggers;
import telemetry.EventType;
import telemetry.ImageInfo;
import telemetry.InputFormat;
import telemetry.InputSource;
import telemetry.LoggerOptions;

@Immutable
public class InputImage implements ImageInput {

    public volatile Bitmap bitmap;

    public final int width;

    public final int height;

    public final int rotation;

    public final int format;

    public volatile ByteBuffer buffer;

    /**
     * Set only for media images; the other constructors leave it null.
     */
    public final Matrix matrix;

    public volatile MediaImage planeHolder;

    /**
     * Returns null unless the object was built from a media Image.
     */
    public Image.Plane[] getPlanes() {
        return this.planeHolder == null ? null : this.planeHolder.image.getPlanes();
    }

    public InputImage(Image mediaImage, int width, int height, int rotation, Matrix matrix) {
        super();
        this.planeHolder = new MediaImage((Image) mediaImage);
        // Width and height come from the caller and are not read from the Image.
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = 35;
        this.matrix = matrix;
    }

    public InputImage(Bitmap bitmap, int rotation) {
        super();
        // A null bitmap throws NullPointerException with the message "null reference" before any
        // size is read.
        this.bitmap = Objects.requireNonNull(bitmap, "null reference");
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.rotation = rotation;
        this.format = -1;
        this.matrix = null;
    }

    public InputImage(ByteBuffer byteBuffer, int width, int height, int rotation, int format) {
        super();
        boolean largeEnough = false;
        boolean supportedFormat;
        // Only two format codes are accepted; the logging mapping below names 842094169 as YV12
        // and 17 as NV21.
        if(format != 842094169) {
            if(format != 17) {
                supportedFormat = false;
            } else {
                format = 17;
                supportedFormat = true;
            }
        } else {
            supportedFormat = true;
        }

        Checks.checkArgument(supportedFormat);
        // The null check comes before limit(), so a null buffer fails here with its own message.
        this.buffer = Objects.requireNonNull(byteBuffer, "null reference");
        // The limit must strictly exceed width times height. For 640x480 that means more than
        // 307200 bytes: a limit of 460800 passes and a limit of 307200 fails.
        if(byteBuffer.limit() > width * height) {
            largeEnough = true;
        }

        // After this check the buffer is rewound to position zero, so readers start at the first
        // byte; this also moves the caller's buffer position.
        Checks.checkCondition(largeEnough,
                "Image dimension, ByteBuffer size and format don\'t match. Please check if the ByteBuffer is in the decalred format.");
        ((Buffer) byteBuffer).rewind();
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        this.matrix = null;
    }

    /**
     * startTimeMs must come from SystemClock.elapsedRealtime, since the duration is measured
     * against that clock. Source codes 1 to 4 select an input source, and any other value counts
     * as a media image.
     */
    public static void logImageConstruction(int format, int source, long startTimeMs, int width, int height, int rotation, int imageSize) {
        Class<EventLoggers> loggersClass;
        // Both locks are the same class object, so the inner synchronized block only re-enters the
        // monitor that is already held.
        Class lockClass = loggersClass = EventLoggers.class;
        EventLogger logger;

        synchronized (loggersClass) {
            // Both option flags are always set, so this check never fails
            byte setFlags = (byte) ((byte) 1 | 2);
            if(setFlags != 3) {
                StringBuilder missing = new StringBuilder();
                if((setFlags & 1) == 0) {
                    missing.append(" enableFirelog");
                }

                if((setFlags & 2) == 0) {
                    missing.append(" firelogEventType");
                }

                throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
            }
            // These options serve as the cache key; the cache itself is created lazily on first
            // use.
            LoggerOptions options = new LoggerOptions("vision-common", true, 1);
            synchronized (lockClass) {
                if(EventLoggers.cache == null) {
                    EventLoggers.cache = new InstanceCache(1);
                }

                logger = (EventLogger) EventLoggers.cache.get(options);
            }
        }

        // The duration is taken before the throttle check, so it also covers the logger lookup
        // above.
        long elapsedMs = SystemClock.elapsedRealtime() - startTimeMs;
        EventType eventType = EventType.INPUT_IMAGE_CONSTRUCTION;

        long now = SystemClock.elapsedRealtime();
        // Log this event at most once every 30 seconds
        if((logger.lastLogTimes.get(eventType) == null) || now - (Long) logger.lastLogTimes.get(eventType) > TimeUnit.SECONDS.toMillis(30L)) {
            // Reached on the first event of a type, when no time is stored yet, or once strictly
            // more than 30000 ms have passed; the time stored here gates the next call.
            logger.lastLogTimes.put(eventType, now);
            ImageInfoBuilder infoBuilder = new ImageInfoBuilder();
            InputFormat inputFormat;
            // Maps format codes to telemetry names; for example, 16 gives NV16, and any code not
            // listed gives UNKNOWN_FORMAT.
            if(format != -1) {
                if(format != 35) {
                    if(format != 842094169) {
                        if(format != 16) {
                            if(format != 17) {
                                inputFormat = InputFormat.UNKNOWN_FORMAT;
                            }
                            else {
                                inputFormat = InputFormat.NV21;
                            }
                        }
                        else {
                            inputFormat = InputFormat.NV16;
                        }
                    }
                    else {
                        inputFormat = InputFormat.YV12;
                    }
                }
                else {
                    inputFormat = InputFormat.YUV_420_888;
                }
            }
            else {
                inputFormat = InputFormat.BITMAP;
            }

            infoBuilder.format = inputFormat;
            InputSource inputSource;
            if(source != 1) {
                if(source != 2) {
                    if(source != 3) {
                        if(source != 4) {
                            inputSource = InputSource.ANDROID_MEDIA_IMAGE;
                        }
                        else {
                            inputSource = InputSource.FILEPATH;
                        }
                    }
                    else {
                        inputSource = InputSource.BYTEBUFFER;
                    }
                }
                else {
                    inputSource = InputSource.BYTEARRAY;
                }
            }
            else {
                inputSource = InputSource.BITMAP;
            }

            infoBuilder.source = inputSource;
            // Masking clears the sign bit, so 90 stays 90 while -1 becomes 2147483647.
            infoBuilder.rotation = Integer.valueOf(rotation).intValue() & 0x7fffffff;
            infoBuilder.width = Integer.valueOf(width).intValue() & 0x7fffffff;
            infoBuilder.height = Integer.valueOf(height).intValue() & 0x7fffffff;
            infoBuilder.durationMs = Long.valueOf(elapsedMs) & 0x7fffffffffffffffL;
            infoBuilder.imageSize = Integer.valueOf(imageSize).intValue() & 0x7fffffff;
            ImageInfo imageInfo = new ImageInfo(infoBuilder);
            EventBuilder eventBuilder = new EventBuilder(4);
            eventBuilder.imageInfo = imageInfo;
            LogEvent event = new LogEvent(eventBuilder, 0);
            String version;
            // Uses the version from the background task if that task succeeded; otherwise it looks
            // the version up through the logger's context.
            if(logger.versionTask.isSuccessful()) {
                version = (String) logger.versionTask.getResult();
            }
            else {
                version = LibraryInfo.instance.getVersion(logger.context);
            }

            Object lock = ExecutorHolder.lock;
            // Sending is left to a LogTask queued on WorkerExecutor.
            WorkerExecutor.INSTANCE.execute(new LogTask(logger, event, eventType, version, 1));
        }
    }
}
