/*
 * Rebuilds a Barcode.GeoPoint from a parcel, reading the two doubles at ids 2 and 3 until the
 * position reaches the end from readHeader.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class GeoPointCreator implements Parcelable.Creator<Barcode.GeoPoint> {
  @Override
  public final Barcode.GeoPoint createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);

    // A missing coordinate stays 0.0, so an absent field cannot be told apart from a real zero
    // latitude or longitude.
    double latitude = 0.0;
    double longitude = 0.0;
    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch((char) header) {
        case 2:
          latitude = ParcelReader.readDouble(parcel, header);
          break;
        case 3:
          longitude = ParcelReader.readDouble(parcel, header);
          break;
        default:
          ParcelReader.skipField(parcel, header);
      }
    }

    ParcelReader.checkEnd(parcel, end);
    return new Barcode.GeoPoint(latitude, longitude);
  }

  @Override
  public final Barcode.GeoPoint[] newArray(int size) {
    return new Barcode.GeoPoint[size];
  }
}
