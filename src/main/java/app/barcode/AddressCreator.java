package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class AddressCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {


    int end = ParcelReader.readHeader(parcel);

    int type = 0;
    String[] addressLines = null;
    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      char fieldId = (char)header;
      if (fieldId != '\u0002') {
        if (fieldId != '\u0003') {
          ParcelReader.skipField(parcel, header);
        } else {
          addressLines = ParcelReader.readStringArray(parcel, header);
        }
      } else {
        type = ParcelReader.readInt(parcel, header);
      }
    }

    ParcelReader.checkEnd(parcel, end);
    return new Barcode.Address(type, addressLines);
  }

  @Override
  public final Object[] newArray(int size) {
    return new Barcode.Address[size];
  }
}
