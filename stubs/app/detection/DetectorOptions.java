// Stand-in for Mobile Vision's native face detector (not served): it reports the faces that the
// run attaches to a frame's pixels with attachFaces, filtered by the builder's options.
package app.detection;

import android.content.Context;
import android.graphics.PointF;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import app.vision.Detector;
import app.vision.FrameFrame;

public final class DetectorOptions extends Detector<Detection> {

    public static final int ALL_CLASSIFICATIONS = 1;

    private static final Map<Object, float[][]> attachedFaces = Collections.synchronizedMap(new WeakHashMap<>());

    private final float minFaceSize;
    private final boolean prominentFaceOnly;
    private final boolean classifies;

    private DetectorOptions(DetectorOptionsBuilder builder) {
        this.minFaceSize = builder.minFaceSize;
        this.prominentFaceOnly = builder.prominentFaceOnly;
        this.classifies = builder.classificationType == ALL_CLASSIFICATIONS;
    }

    /**
     * The run's entry point: the frame held in {@code pixels} (an NV21 byte array, a Bitmap or a
     * media Image) shows these faces, each {left, top, width, height, leftEyeOpen, rightEyeOpen}
     * with an optional seventh value, the smiling probability.
     */
    public static void attachFaces(Object pixels, float[]... faces) {
        attachedFaces.put(pixels, faces);
    }

    public static float[][] facesOf(Object pixels) {
        return pixels == null ? null : attachedFaces.get(pixels);
    }

    @Override
    public SparseArray<Detection> detectObjects(FrameFrame frame) {
        SparseArray<Detection> faces = new SparseArray<>();
        ByteBuffer data = frame.data;
        float[][] attached = data != null && data.hasArray() ? facesOf(data.array()) : null;
        if (attached == null) {
            return faces;
        }
        int prominent = -1;
        for (int id = 0; id < attached.length; id++) {
            float[] face = attached[id];
            if (face[2] < minFaceSize * frame.metadata.width) {
                continue;
            }
            if (!prominentFaceOnly) {
                faces.append(id, toDetection(id, face));
            } else if (prominent < 0 || face[2] * face[3] > attached[prominent][2] * attached[prominent][3]) {
                prominent = id;
            }
        }
        if (prominent >= 0) {
            faces.append(prominent, toDetection(prominent, attached[prominent]));
        }
        return faces;
    }

    private Detection toDetection(int id, float[] face) {
        PointF center = new PointF(face[0] + face[2] / 2, face[1] + face[3] / 2);
        // Landmarks are always empty in this stub, whatever landmarkType asks for, whereas Mobile
        // Vision fills them in when all landmarks are requested.
        return new Detection(id, center, face[2], face[3], 0, 0, 0, new Landmark[0], new PointSet[0],
                classifies ? face[4] : -1, classifies ? face[5] : -1, classifies && face.length > 6 ? face[6] : -1, 1);
    }

    @Override
    public boolean isOperational() {
        // This is always true in this stub, whereas Mobile Vision returns false until its native
        // face library is ready on the device.
        return true;
    }

    public static class DetectorOptionsBuilder {
        public final Context context;
        public int landmarkType;
        public int classificationType;
        public int mode;
        public boolean trackingEnabled = true;
        public boolean prominentFaceOnly;
        public float minFaceSize = 0.1f;

        public DetectorOptionsBuilder(Context context) {
            this.context = context;
        }

        public DetectorOptionsBuilder setLandmarkType(int type) {
            this.landmarkType = type;
            return this;
        }

        public DetectorOptionsBuilder setClassificationType(int type) {
            this.classificationType = type;
            return this;
        }

        public DetectorOptionsBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public DetectorOptionsBuilder setMinFaceSize(float proportion) {
            if (proportion < 0 || proportion > 1) {
                throw new IllegalArgumentException("Invalid proportional face size: " + proportion);
            }
            this.minFaceSize = proportion;
            return this;
        }

        public DetectorOptions build() {
            return new DetectorOptions(this);
        }
    }
}
