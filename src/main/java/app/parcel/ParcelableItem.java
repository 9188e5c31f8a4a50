package app.parcel;

import android.os.Parcelable;

/**
 * Marker interface for parcelable items.
 */
public interface ParcelableItem extends Parcelable {
}
