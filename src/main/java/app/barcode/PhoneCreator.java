/*
 * Rebuilds a Barcode.Phone from a parcel: an int type at id 2 and a number string at id 3, read in
 * any order up to the end from readHeader.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class PhoneCreator implements Parcelable.Creator<Barcode.Phone> {
  @Override
  public final Barcode.Phone createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);

    // A missing type stays 0 and a missing number stays null.
    int type = 0;
    String number = null;
    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch((char) header) {
        case 2:
          type = ParcelReader.readInt(parcel, header);
          break;
        case 3:
          number = ParcelReader.readString(parcel, header);
          break;
        default:
          ParcelReader.skipField(parcel, header);
      }
    }

    ParcelReader.checkEnd(parcel, end);
    return new Barcode.Phone(type, number);
  }

  @Override
  public final Barcode.Phone[] newArray(int size) {
    return new Barcode.Phone[size];
  }
}
