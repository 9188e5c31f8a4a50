// Stand-in for BlinkID's image (not served): a bitmap that parcels and clones.
package com.microblink.image;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable, Cloneable {
    public final Bitmap bitmap;

    public Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Image clone() {
        return new Image(bitmap.copy(bitmap.getConfig(), false));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bitmap, flags);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in.readParcelable(Bitmap.class.getClassLoader()));
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
