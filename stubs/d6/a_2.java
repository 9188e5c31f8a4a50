// Stand-in for Play services' AbstractSafeParcelable (not served): a Parcelable with no special contents.
package d6;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
