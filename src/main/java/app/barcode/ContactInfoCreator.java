/*
 * Rebuilds a Barcode.ContactInfo from a parcel by reading tagged fields up to the end position
 * that readHeader returns. Nested names, phones, emails and addresses go through their own
 * creators. Fields may arrive in any order, absent ones stay null, and a repeated id keeps the
 * last value.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class ContactInfoCreator implements Parcelable.Creator<Barcode.ContactInfo> {
  @Override
  public final Barcode.ContactInfo createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);

    Barcode.PersonName name = null;
    String organization = null;
    String title = null;
    Barcode.Phone[] phones = null;
    Barcode.Email[] emails = null;
    String[] urls = null;
    Barcode.Address[] addresses = null;
    // Each branch must consume its whole field so the position moves toward end; the loop stops
    // once the position reaches or passes end.
    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The id is the low 16 bits of the header, while the full header still goes to the reader;
      // ids with no case go to skipField.
      switch((char) header) {
        case 2:
          name = ParcelReader.readParcelable(parcel, header, Barcode.PersonName.CREATOR);
          break;
        case 3:
          organization = ParcelReader.readString(parcel, header);
          break;
        case 4:
          title = ParcelReader.readString(parcel, header);
          break;
        case 5:
          phones = ParcelReader.readTypedArray(parcel, header, Barcode.Phone.CREATOR);
          break;
        case 6:
          emails = ParcelReader.readTypedArray(parcel, header, Barcode.Email.CREATOR);
          break;
        case 7:
          urls = ParcelReader.readStringArray(parcel, header);
          break;
        case 8:
          addresses = ParcelReader.readTypedArray(parcel, header, Barcode.Address.CREATOR);
          break;
        default:
          ParcelReader.skipField(parcel, header);
      }
    }

    ParcelReader.checkEnd(parcel, end);
    return new Barcode.ContactInfo(name, organization, title, phones, emails, urls, addresses);
  }

  @Override
  public final Barcode.ContactInfo[] newArray(int size) {
    return new Barcode.ContactInfo[size];
  }
}
