/*
 * Rebuilds a Barcode.Sms from a parcel: a phone number at id 2 and a message at id 3, read in any
 * order until the position reaches the end from readHeader.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class SmsCreator implements Parcelable.Creator<Barcode.Sms> {
  @Override
  public final Barcode.Sms createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);

    // Either string stays null when its field is absent; a repeated id keeps the last value read.
    String phoneNumber = null;
    String message = null;
    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch((char) header) {
        case 2:
          phoneNumber = ParcelReader.readString(parcel, header);
          break;
        case 3:
          message = ParcelReader.readString(parcel, header);
          break;
        default:
          ParcelReader.skipField(parcel, header);
      }
    }

    ParcelReader.checkEnd(parcel, end);
    return new Barcode.Sms(phoneNumber, message);
  }

  @Override
  public final Barcode.Sms[] newArray(int size) {
    return new Barcode.Sms[size];
  }
}
