/*
 * Holds four ints, a flag and a float, and writes them to a parcel as numbered fields 1 to 6, each
 * preceded by a header int; CREATOR is a ja_2.
 */
package app.proto;

import android.os.Parcel;
import android.os.Parcelable;
import app.proto.ja_2;

public final class PointsParcelable extends d6.a_2 {
    public static final Parcelable.Creator<PointsParcelable> CREATOR = new ja_2();
    public final int sizeOne;
    public final int sizeTwo;
    public final int sizeThree;
    public final int sizeFour;
    public final boolean flag;
    public final float ratio;

    public PointsParcelable(int sizeOne, int sizeTwo, int sizeThree, int sizeFour, boolean flag, float ratio) {
        this.sizeOne = sizeOne;
        this.sizeTwo = sizeTwo;
        this.sizeThree = sizeThree;
        this.sizeFour = sizeFour;
        this.flag = flag;
        this.ratio = ratio;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here is passed to y.c_2.X after the last field, so every field write
        // must stay between these two calls.
        int start = y.c_2.R(parcel, 20293);
        int sizeOne = this.sizeOne;
        // In 0x40001, the low 16 bits hold field id 1 and the high 16 bits hold 4.
        parcel.writeInt(262145);
        parcel.writeInt(sizeOne);
        int sizeTwo = this.sizeTwo;
        parcel.writeInt(262146);
        parcel.writeInt(sizeTwo);
        int sizeThree = this.sizeThree;
        parcel.writeInt(262147);
        parcel.writeInt(sizeThree);
        int sizeFour = this.sizeFour;
        parcel.writeInt(262148);
        parcel.writeInt(sizeFour);
        parcel.writeInt(262149);
        parcel.writeInt(this.flag ? 1 : 0);
        float ratio = this.ratio;
        parcel.writeInt(262150);
        parcel.writeFloat(ratio);
        y.c_2.X(parcel, start);
    }
}
