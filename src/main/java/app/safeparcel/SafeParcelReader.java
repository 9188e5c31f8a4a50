/*
 * Static helpers that walk a safe-parcel buffer field by field. A caller reads the object header
 * to get the end position, then reads each field's header int and passes it to the matching reader
 * or to skipUnknownField, and finally calls ensureAtEnd. Each reader reads the size first, which
 * may consume one more int.
 */
package app.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the safe-parcel format: an object header (id 20293) holding its end position, then fields
 * whose header int carries the field id in the low 16 bits and the size in the high 16 bits, or
 * 0xFFFF there and the size in the next int.
 */
public final class SafeParcelReader {
    private static final int OBJECT_HEADER = 20293;

    private SafeParcelReader() {
    }

    public static int readSize(Parcel in, int header) {
        // For example, header 0x00040002 is field 2 with size 4, while header 0xFFFF0002 is field
        // 2 whose size is the next int.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : in.readInt();
    }

    public static int validateObjectHeader(Parcel in) {
        int header = in.readInt();
        // The size is read before the id is checked, so an extended size int is consumed even when
        // the header is rejected.
        int size = readSize(in, header);
        int start = in.dataPosition();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // An end below start means start plus size overflowed int.
        if (end < start || end > in.dataSize()) {
            throw new IllegalArgumentException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static int readInt(Parcel in, int header) {
        // Any size other than 4 is rejected before the value is read.
        if (readSize(in, header) != 4) {
            throw new IllegalArgumentException("Expected size 4 for field 0x" + Integer.toHexString(header & 0xFFFF));
        }
        return in.readInt();
    }

    public static String[] createStringArray(Parcel in, int header) {
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        String[] result = in.createStringArray();
        // Moving to start plus size skips any bytes the array read left, so the next header is
        // read at this field's end; a size of 0 stands for a null field.
        in.setDataPosition(start + size);
        return result;
    }

    public static <T> T[] createTypedArray(Parcel in, int header, Parcelable.Creator<T> creator) {
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        T[] result = in.createTypedArray(creator);
        in.setDataPosition(start + size);
        return result;
    }

    public static Bundle createBundle(Parcel in, int header) {
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle result = in.readBundle();
        in.setDataPosition(start + size);
        return result;
    }

    public static void skipUnknownField(Parcel in, int header) {
        // Moves past the field's whole payload without reading it, so the walk can continue at the
        // next header.
        in.setDataPosition(in.dataPosition() + readSize(in, header));
    }

    public static void ensureAtEnd(Parcel in, int end) {
        if (in.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }
}
