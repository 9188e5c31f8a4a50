// Stand-in for Play services' SafeParcelReader (not served): reads the fields ParcelWriter tags.
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelReader {

    private ParcelReader() {
    }

    public static int readSize(Parcel parcel, int header) {
        return (header & 0xffff0000) != 0xffff0000 ? header >>> 16 : parcel.readInt();
    }

    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if ((char) header != 20293 || size < 0 || start + size > parcel.dataSize()) {
            // SafeParcelReader throws its ParseException, a RuntimeException, where this stub
            // throws IllegalArgumentException.
            throw new IllegalArgumentException("Bad parcel header: " + Integer.toHexString(header));
        }
        return start + size;
    }

    public static void checkEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }

    public static void skipField(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + readSize(parcel, header));
    }

    public static int readInt(Parcel parcel, int header) {
        // The size is not checked; SafeParcelReader throws ParseException unless the field holds 4
        // bytes, and readBoolean relies on the same check.
        readSize(parcel, header);
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return readInt(parcel, header) != 0;
    }

    public static double readDouble(Parcel parcel, int header) {
        // The size is likewise unchecked; SafeParcelReader throws unless the field holds 8 bytes.
        readSize(parcel, header);
        return parcel.readDouble();
    }

    public static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int end = parcel.dataPosition() + size;
        String value = parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }

    public static String[] readStringArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int end = parcel.dataPosition() + size;
        String[] value = parcel.createStringArray();
        parcel.setDataPosition(end);
        return value;
    }

    public static byte[] readByteArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int end = parcel.dataPosition() + size;
        byte[] value = parcel.createByteArray();
        parcel.setDataPosition(end);
        return value;
    }

    public static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int end = parcel.dataPosition() + size;
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int end = parcel.dataPosition() + size;
        T[] value = creator.newArray(parcel.readInt());
        for (int i = 0; i < value.length; i++) {
            value[i] = parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
        }
        parcel.setDataPosition(end);
        return value;
    }
}
