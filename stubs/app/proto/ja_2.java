// Stand-in for ML Kit's parcel creator of PointsParcelable (not served): reads the six fields that writeToParcel writes.
package app.proto;

import android.os.Parcel;
import android.os.Parcelable;

public final class ja_2 implements Parcelable.Creator<PointsParcelable> {
    @Override
    public PointsParcelable createFromParcel(Parcel parcel) {
        int end = d6.b_2.r(parcel);
        int sizeOne = 0;
        int sizeTwo = 0;
        int sizeThree = 0;
        int sizeFour = 0;
        boolean flag = false;
        float ratio = 0f;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    sizeOne = d6.b_2.n(parcel, header);
                    break;
                case 2:
                    sizeTwo = d6.b_2.n(parcel, header);
                    break;
                case 3:
                    sizeThree = d6.b_2.n(parcel, header);
                    break;
                case 4:
                    sizeFour = d6.b_2.n(parcel, header);
                    break;
                case 5:
                    flag = d6.b_2.readBoolean(parcel, header);
                    break;
                case 6:
                    ratio = d6.b_2.readFloat(parcel, header);
                    break;
                default:
                    d6.b_2.q(parcel, header);
            }
        }
        d6.b_2.j(parcel, end);
        return new PointsParcelable(sizeOne, sizeTwo, sizeThree, sizeFour, flag, ratio);
    }

    @Override
    public PointsParcelable[] newArray(int size) {
        return new PointsParcelable[size];
    }
}
