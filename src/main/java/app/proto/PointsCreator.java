/*
 * Rebuilds a ga_2 from a parcel by reading field headers until the end position given by d6.b_2.r.
 * Field 1 is kept as an int, field 2 as a PointF list, and unknown ids are skipped.
 */
package app.proto;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import app.proto.ga_2;

public final class PointsCreator implements
    Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = d6.b_2.r(parcel);
        int intValue = 0;
        ArrayList arrayList = null;
        while (parcel.dataPosition() < end) {
            int baseInt = parcel.readInt();
            // The char cast keeps the low 16 bits, which hold the field id; 262145 (0x40001)
            // selects case 1.
            switch ((char) baseInt) {
                case 1:
                    intValue = d6.b_2.n(parcel, baseInt);
                    break;
                case 2:
                    arrayList = d6.b_2.i(parcel, baseInt, PointF.CREATOR);
                    break;
                default:
                    d6.b_2.q(parcel, baseInt);
            }
        }
        d6.b_2.j(parcel, end);
        return new ga_2(intValue, arrayList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ga_2[size];
    }
}
