// Stand-in for ML Kit's parcelable that PointsCreator reads (not served): a type number and its points.
package app.proto;

import android.graphics.PointF;
import android.os.Parcel;
import java.util.List;

public final class ga_2 extends d6.a_2 {
    public static final PointsCreator CREATOR = new PointsCreator();
    public final int type;
    public final List<PointF> points;

    public ga_2(int type, List<PointF> points) {
        this.type = type;
        this.points = points;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = y.c_2.R(parcel, 20293);
        parcel.writeInt(262145);
        parcel.writeInt(type);
        if (points != null) {
            parcel.writeInt(0xFFFF0002);
            parcel.writeInt(0);
            int listStart = parcel.dataPosition();
            parcel.writeTypedList(points);
            y.c_2.X(parcel, listStart);
        }
        y.c_2.X(parcel, start);
    }
}
