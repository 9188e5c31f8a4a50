// Stand-in for Play services' AbstractSafeParcelable (not served): the base of the barcode parcelables.
package app.parcel;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
