/*
 * Rebuilds a CalendarDateTime from tagged parcel fields in the same way: ids 2 to 7 fill year,
 * month, day, hours, minutes and seconds, id 8 the UTC flag and id 9 the raw text. Missing fields
 * stay 0, false or null, and unknown ids are skipped.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class CalendarDateTimeCreator implements Parcelable.Creator<Barcode.CalendarDateTime> {
  @Override
  public final Barcode.CalendarDateTime createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);

    int year = 0;
    int month = 0;
    int day = 0;
    int hours = 0;
    int minutes = 0;
    int seconds = 0;
    boolean utc = false;
    String rawValue = null;
    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The field id is the header's low 16 bits, but each reader still gets the whole header.
      switch((char) header) {
        case 2:
          year = ParcelReader.readInt(parcel, header);
          break;
        case 3:
          month = ParcelReader.readInt(parcel, header);
          break;
        case 4:
          day = ParcelReader.readInt(parcel, header);
          break;
        case 5:
          hours = ParcelReader.readInt(parcel, header);
          break;
        case 6:
          minutes = ParcelReader.readInt(parcel, header);
          break;
        case 7:
          seconds = ParcelReader.readInt(parcel, header);
          break;
        case 8:
          utc = ParcelReader.readBoolean(parcel, header);
          break;
        case 9:
          rawValue = ParcelReader.readString(parcel, header);
          break;
        default:
          ParcelReader.skipField(parcel, header);
      }
    }

    ParcelReader.checkEnd(parcel, end);
    // Values are passed on without range checks, so a parcel with no month field yields month 0.
    return new Barcode.CalendarDateTime(year, month, day, hours, minutes, seconds, utc, rawValue);
  }

  @Override
  public final Barcode.CalendarDateTime[] newArray(int size) {
    return new Barcode.CalendarDateTime[size];
  }
}
