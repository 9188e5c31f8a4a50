// Stand-in for ML Kit face detection (not served): the face engine; it reports the faces that the run attached to the image's pixels with
// app.detection.DetectorOptions.attachFaces, at least minFaceSize of the image's width wide.
package h9;

import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.detection.DetectorOptions;
import app.vision.image.InputImage;
import f9.a_2;
import f9.d_2;

public final class f_2 {
    public static final int CLASSIFICATION_MODE_ALL = 2;

    public final d_2 options;

    public f_2(d_2 options) {
        this.options = options;
    }

    public List<a_2> detect(InputImage image) {
        float[][] attached = DetectorOptions.facesOf(image.bitmap);
        if (attached == null && image.planeHolder != null) {
            Image media = image.planeHolder.image;
            attached = DetectorOptions.facesOf(media);
            ByteBuffer luma = attached == null ? media.getPlanes()[0].getBuffer() : null;
            if (luma != null && luma.hasArray()) {
                attached = DetectorOptions.facesOf(luma.array());
            }
        }
        if (attached == null && image.buffer != null && image.buffer.hasArray()) {
            attached = DetectorOptions.facesOf(image.buffer.array());
        }
        List<a_2> faces = new ArrayList<>();
        if (attached == null) {
            return faces;
        }
        for (int id = 0; id < attached.length; id++) {
            float[] face = attached[id];
            if (face[2] < options.f * image.width) {
                continue;
            }
            Rect box = new Rect((int) face[0], (int) face[1], (int) (face[0] + face[2]), (int) (face[1] + face[3]));
            // Only classification mode, tracking and minimum face size take effect; landmark,
            // contour and performance modes are ignored, whereas ML Kit adds landmarks or contours
            // and changes its speed by them.
            boolean classifies = options.c == CLASSIFICATION_MODE_ALL;
            faces.add(new a_2(box, options.e ? id : -1, classifies ? face[4] : -1,
                    classifies && face.length > 6 ? face[6] : -1, classifies ? face[5] : -1));
        }
        return faces;
    }
}
