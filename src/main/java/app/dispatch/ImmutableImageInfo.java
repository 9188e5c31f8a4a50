/*
 * Holds image metadata in final fields: a tag bundle, a timestamp, a rotation in degrees and a
 * sensor-to-buffer matrix, all exposed through the BaseImageInfo getters. The constructor rejects
 * a null tag bundle or matrix with a NullPointerException that names the field. This lets equals,
 * hashCode and toString use both without checks.
 */
package app.dispatch;

import android.graphics.Matrix;

import java.util.Objects;

import z.u1_2;

public final class ImmutableImageInfo extends BaseImageInfo {
    public final u1_2 tagBundle;
    public final long timestamp;
    public final int rotationDegrees;
    public final Matrix sensorToBufferTransformMatrix;

    public ImmutableImageInfo(u1_2 tagBundle, long timestamp,
            int rotationDegrees, Matrix sensorToBufferTransformMatrix) {
        Objects.requireNonNull(tagBundle, "Null tagBundle");
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
        this.rotationDegrees = rotationDegrees;
        Objects.requireNonNull(sensorToBufferTransformMatrix, "Null sensorToBufferTransformMatrix");
        this.sensorToBufferTransformMatrix = sensorToBufferTransformMatrix;
    }

    @Override
    public u1_2 getTagBundle() {
        return this.tagBundle;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public int getRotationDegrees() {
        return this.rotationDegrees;
    }

    @Override
    public Matrix getSensorToBufferTransformMatrix() {
        return this.sensorToBufferTransformMatrix;
    }

    /**
     * Compares against any BaseImageInfo through its getters, not only this class, so another
     * subclass holding the same four values counts as equal. The matrices are compared with
     * Matrix.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof BaseImageInfo)) {
            return false;
        }
        BaseImageInfo other = (BaseImageInfo) obj;
        return this.tagBundle.equals(other.getTagBundle()) && this.timestamp == other.getTimestamp() && this.rotationDegrees == other.getRotationDegrees()
                && this.sensorToBufferTransformMatrix.equals(other.getSensorToBufferTransformMatrix());
    }

    @Override
    public int hashCode() {
        // Folds the four fields, in the same order equals checks them, using the multiplier
        // 1000003 and XOR. The long timestamp is first reduced to an int by XORing its high and
        // low halves; for example, 0x100000005 gives 5 ^ 1 = 4.
        int hashCode = this.tagBundle.hashCode() ^ 1000003;
        long j = this.timestamp;
        return (((((hashCode * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ this.rotationDegrees) * 1000003) ^ this.sensorToBufferTransformMatrix.hashCode();
    }

    /**
     * Lists the four fields in declaration order, for example ImmutableImageInfo{tagBundle=...,
     * timestamp=100, rotationDegrees=90, sensorToBufferTransformMatrix=...}.
     */
    @Override
    public String toString() {
        StringBuilder m = android.support.v4.media.c_2.m("ImmutableImageInfo{tagBundle=");
        m.append(this.tagBundle);
        m.append(", timestamp=");
        m.append(this.timestamp);
        m.append(", rotationDegrees=");
        m.append(this.rotationDegrees);
        m.append(", sensorToBufferTransformMatrix=");
        m.append(this.sensorToBufferTransformMatrix);
        m.append("}");
        return m.toString();
    }
}
