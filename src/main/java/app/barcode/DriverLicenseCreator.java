/*
 * Rebuilds a Barcode.DriverLicense from a parcel. Fourteen string fields, each sent as a tagged
 * field, are read in whatever order they arrive until the position reaches the end that readHeader
 * returns. A field that never arrives reaches the constructor as null, and a repeated id keeps its
 * last value.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class DriverLicenseCreator implements Parcelable.Creator<Barcode.DriverLicense> {
  @Override
  public final Barcode.DriverLicense createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);

    String addressCity = null;
    String addressState = null;
    String addressStreet = null;
    String addressZip = null;
    String birthDate = null;
    String documentType = null;
    String expiryDate = null;
    String firstName = null;
    String gender = null;
    String issueDate = null;
    String issuingCountry = null;
    String lastName = null;
    String licenseNumber = null;
    String middleName = null;
    // The check runs before each field, so a field that starts before end is read whole even if it
    // runs past end.
    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Only the low 16 bits of the header pick the case, so a header whose low half is 9 fills
      // firstName whatever its upper bits hold.
      switch((char) header) {
        case 2:
          addressCity = ParcelReader.readString(parcel, header);
          break;
        case 3:
          addressState = ParcelReader.readString(parcel, header);
          break;
        case 4:
          addressStreet = ParcelReader.readString(parcel, header);
          break;
        case 5:
          addressZip = ParcelReader.readString(parcel, header);
          break;
        case 6:
          birthDate = ParcelReader.readString(parcel, header);
          break;
        case 7:
          documentType = ParcelReader.readString(parcel, header);
          break;
        case 8:
          expiryDate = ParcelReader.readString(parcel, header);
          break;
        case 9:
          firstName = ParcelReader.readString(parcel, header);
          break;
        case 10:
          gender = ParcelReader.readString(parcel, header);
          break;
        case 11:
          issueDate = ParcelReader.readString(parcel, header);
          break;
        case 12:
          issuingCountry = ParcelReader.readString(parcel, header);
          break;
        case 13:
          lastName = ParcelReader.readString(parcel, header);
          break;
        case 14:
          licenseNumber = ParcelReader.readString(parcel, header);
          break;
        case 15:
          middleName = ParcelReader.readString(parcel, header);
          break;
        // Ids with no case here, such as 1 or 16, are handed to skipField instead of failing the
        // read.
        default:
          ParcelReader.skipField(parcel, header);
      }
    }

    // Runs once the loop stops at or past end, so it sees where the last field left the position.
    ParcelReader.checkEnd(parcel, end);
    return new Barcode.DriverLicense(addressCity, addressState, addressStreet, addressZip, birthDate, documentType, expiryDate, firstName, gender, issueDate, issuingCountry, lastName, licenseNumber, middleName);
  }

  @Override
  public final Barcode.DriverLicense[] newArray(int size) {
    return new Barcode.DriverLicense[size];
  }
}
