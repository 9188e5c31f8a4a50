/*
 * Rebuilds a Barcode from a Parcel written as a series of tagged fields. readHeader gives the
 * position where the object's data ends. The loop then reads one field header at a time, uses its
 * low 16 bits as the field id, and hands the full header to the matching reader. Fields may arrive
 * in any order, unknown ids are skipped, and a field that never appears keeps its default of 0,
 * null or false.
 */
package app.barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class BarcodeCreator implements Parcelable.Creator<Barcode> {
  @Override
  public final Barcode createFromParcel(Parcel parcel) {
    // Field reads run until dataPosition reaches this position.
    int end = ParcelReader.readHeader(parcel);

    int format = 0;
    String displayValue = null;
    String rawValue = null;
    int valueFormat = 0;
    Point[] cornerPoints = null;
    Barcode.Email email = null;
    Barcode.Phone phone = null;
    Barcode.Sms sms = null;
    Barcode.WiFi wifi = null;
    Barcode.UrlBookmark url = null;
    Barcode.GeoPoint geoPoint = null;
    Barcode.CalendarEvent calendarEvent = null;
    Barcode.ContactInfo contactInfo = null;
    Barcode.DriverLicense driverLicense = null;
    byte[] rawBytes = null;
    boolean valid = false;
    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The cast to char keeps only the low 16 bits, so a header of 0x00040003 selects field 3.
      switch((char) header) {
        case 2:
          format = ParcelReader.readInt(parcel, header);
          break;
        case 3:
          displayValue = ParcelReader.readString(parcel, header);
          break;
        case 4:
          rawValue = ParcelReader.readString(parcel, header);
          break;
        case 5:
          valueFormat = ParcelReader.readInt(parcel, header);
          break;
        case 6:
          // Corner points are built with Point.CREATOR, and each nested value below uses its own
          // type's CREATOR in the same way.
          cornerPoints = ParcelReader.readTypedArray(parcel, header, Point.CREATOR);
          break;
        case 7:
          email = ParcelReader.readParcelable(parcel, header, Barcode.Email.CREATOR);
          break;
        case 8:
          phone = ParcelReader.readParcelable(parcel, header, Barcode.Phone.CREATOR);
          break;
        case 9:
          sms = ParcelReader.readParcelable(parcel, header, Barcode.Sms.CREATOR);
          break;
        case 10:
          wifi = ParcelReader.readParcelable(parcel, header, Barcode.WiFi.CREATOR);
          break;
        case 11:
          url = ParcelReader.readParcelable(parcel, header, Barcode.UrlBookmark.CREATOR);
          break;
        case 12:
          geoPoint = ParcelReader.readParcelable(parcel, header, Barcode.GeoPoint.CREATOR);
          break;
        case 13:
          calendarEvent = ParcelReader.readParcelable(parcel, header, Barcode.CalendarEvent.CREATOR);
          break;
        case 14:
          contactInfo = ParcelReader.readParcelable(parcel, header, Barcode.ContactInfo.CREATOR);
          break;
        case 15:
          driverLicense = ParcelReader.readParcelable(parcel, header, Barcode.DriverLicense.CREATOR);
          break;
        case 16:
          rawBytes = ParcelReader.readByteArray(parcel, header);
          break;
        case 17:
          valid = ParcelReader.readBoolean(parcel, header);
          break;
        // An id with no case here goes to skipField with its header, and the loop carries on from
        // the position skipField leaves.
        default:
          ParcelReader.skipField(parcel, header);
      }
    }

    // Called once after the loop, with the same end position the loop used.
    ParcelReader.checkEnd(parcel, end);
    // The constructor arguments follow the field ids in order, from 2 to 17.
    return new Barcode(format, displayValue, rawValue, valueFormat, cornerPoints, email, phone, sms, wifi, url, geoPoint, calendarEvent, contactInfo, driverLicense, rawBytes, valid);
  }

  @Override
  public final Barcode[] newArray(int size) {
    return new Barcode[size];
  }
}
