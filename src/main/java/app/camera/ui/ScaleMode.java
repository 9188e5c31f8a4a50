/*
 * Two scaling modes that can be written to and read from a Parcel as their ordinal int.
 */
package app.camera.ui;

import android.os.Parcel;
import android.os.Parcelable;

public enum ScaleMode implements Parcelable {
    ASPECT_FIT,
    ASPECT_FILL;

    public static final Creator<ScaleMode> CREATOR = new Creator<ScaleMode>() {
        @Override
        public ScaleMode createFromParcel(Parcel in) {
            // The constant is read back by ordinal, so reordering the constants changes what
            // stored values mean; an int outside 0..1 throws ArrayIndexOutOfBoundsException.
            return ScaleMode.values()[in.readInt()];

        }

        @Override
        public ScaleMode[] newArray(int size) {
            return new ScaleMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }
}
