/*
 * Rebuilds a Barcode.WiFi from a parcel: ssid and password strings at ids 2 and 3 and an int
 * encryptionType at id 4, read in any order up to the end from readHeader.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class WiFiCreator implements Parcelable.Creator<Barcode.WiFi> {
  @Override
  public final Barcode.WiFi createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);

    String ssid = null;
    String password = null;
    // Id 4 may arrive before the strings like any other field; when it is missing the type stays
    // 0.
    int encryptionType = 0;
    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch((char) header) {
        case 2:
          ssid = ParcelReader.readString(parcel, header);
          break;
        case 3:
          password = ParcelReader.readString(parcel, header);
          break;
        case 4:
          encryptionType = ParcelReader.readInt(parcel, header);
          break;
        default:
          ParcelReader.skipField(parcel, header);
      }
    }

    ParcelReader.checkEnd(parcel, end);
    return new Barcode.WiFi(ssid, password, encryptionType);
  }

  @Override
  public final Barcode.WiFi[] newArray(int size) {
    return new Barcode.WiFi[size];
  }
}
