// Stand-in for Play services' SafeParcelReader (not served): reads fields written as header (size << 16 | id), or 0xFFFF << 16 | id then the size.
package d6;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public final class b_2 {
    private static int size(Parcel parcel, int header) {
        if ((header & 0xFFFF0000) == 0xFFFF0000) {
            return parcel.readInt();
        }
        return (header >> 16) & 0xFFFF;
    }

    public static int r(Parcel parcel) {
        int header = parcel.readInt();
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if ((char) header != 20293) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new IllegalArgumentException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static int n(Parcel parcel, int header) {
        // The field's size is read but not compared with 4, unlike SafeParcelReader, which throws
        // when a fixed-size field has another size.
        size(parcel, header);
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return n(parcel, header) != 0;
    }

    public static float readFloat(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readFloat();
    }

    public static <T> ArrayList<T> i(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<T> list = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(start + size);
        return list;
    }

    public static void q(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void j(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }
}
