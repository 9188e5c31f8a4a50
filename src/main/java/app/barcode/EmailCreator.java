/*
 * Rebuilds a Barcode.Email from a parcel by reading tagged fields up to the end from readHeader:
 * an int type at id 2 and three strings at ids 3 to 5, in any order.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class EmailCreator implements Parcelable.Creator<Barcode.Email> {
  @Override
  public final Barcode.Email createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);

    // Stays 0 when the type field is missing, just as the three strings stay null.
    int type = 0;
    String address = null;
    String subject = null;
    String body = null;
    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch((char) header) {
        case 2:
          type = ParcelReader.readInt(parcel, header);
          break;
        case 3:
          address = ParcelReader.readString(parcel, header);
          break;
        case 4:
          subject = ParcelReader.readString(parcel, header);
          break;
        case 5:
          body = ParcelReader.readString(parcel, header);
          break;
        default:
          ParcelReader.skipField(parcel, header);
      }
    }

    ParcelReader.checkEnd(parcel, end);
    return new Barcode.Email(type, address, subject, body);
  }

  @Override
  public final Barcode.Email[] newArray(int size) {
    return new Barcode.Email[size];
  }
}
