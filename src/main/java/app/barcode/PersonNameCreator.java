/*
 * Rebuilds a Barcode.PersonName from a parcel: seven strings at ids 2 to 8 are read as tagged
 * fields until the position reaches the end readHeader returns. Fields may arrive in any order;
 * missing ones stay null and a repeated id keeps the last one read.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class PersonNameCreator implements Parcelable.Creator<Barcode.PersonName> {
  @Override
  public final Barcode.PersonName createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);

    String formattedName = null;
    String first = null;
    String last = null;
    String middle = null;
    String prefix = null;
    String pronunciation = null;
    String suffix = null;
    // The check comes before each field, so a field starting before end is read whole even if it
    // overruns end.
    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch((char) header) {
        case 2:
          formattedName = ParcelReader.readString(parcel, header);
          break;
        case 3:
          first = ParcelReader.readString(parcel, header);
          break;
        case 4:
          last = ParcelReader.readString(parcel, header);
          break;
        case 5:
          middle = ParcelReader.readString(parcel, header);
          break;
        case 6:
          prefix = ParcelReader.readString(parcel, header);
          break;
        case 7:
          pronunciation = ParcelReader.readString(parcel, header);
          break;
        case 8:
          suffix = ParcelReader.readString(parcel, header);
          break;
        // Ids outside 2 to 8 go to skipField and leave the seven name parts untouched.
        default:
          ParcelReader.skipField(parcel, header);
      }
    }

    ParcelReader.checkEnd(parcel, end);
    return new Barcode.PersonName(formattedName, first, last, middle, prefix, pronunciation, suffix);
  }

  @Override
  public final Barcode.PersonName[] newArray(int size) {
    return new Barcode.PersonName[size];
  }
}
