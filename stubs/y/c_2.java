// Stand-in for Play services' SafeParcelWriter (not served): an object header whose size is filled in when the object ends.
package y;

import android.os.Parcel;

public final class c_2 {
    public static int R(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void X(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
