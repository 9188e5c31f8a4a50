/*
 * Rebuilds a CalendarEvent from tagged parcel fields: ids 2 to 6 give five strings, and ids 7 and
 * 8 give the start and end times, each read through CalendarDateTime.CREATOR. Unknown ids are
 * skipped and absent fields stay null.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class CalendarEventCreator implements Parcelable.Creator<Barcode.CalendarEvent> {
  @Override
  public final Barcode.CalendarEvent createFromParcel(Parcel parcel) {
    // Named limit here because end holds the event's end time.
    int limit = ParcelReader.readHeader(parcel);

    String summary = null;
    String description = null;
    String location = null;
    String organizer = null;
    String status = null;
    Barcode.CalendarDateTime start = null;
    Barcode.CalendarDateTime end = null;
    while(parcel.dataPosition() < limit) {
      int header = parcel.readInt();
      switch((char) header) {
        case 2:
          summary = ParcelReader.readString(parcel, header);
          break;
        case 3:
          description = ParcelReader.readString(parcel, header);
          break;
        case 4:
          location = ParcelReader.readString(parcel, header);
          break;
        case 5:
          organizer = ParcelReader.readString(parcel, header);
          break;
        case 6:
          status = ParcelReader.readString(parcel, header);
          break;
        case 7:
          // Start and end use the same CREATOR, so each is read as a nested CalendarDateTime.
          start = ParcelReader.readParcelable(parcel, header, Barcode.CalendarDateTime.CREATOR);
          break;
        case 8:
          end = ParcelReader.readParcelable(parcel, header, Barcode.CalendarDateTime.CREATOR);
          break;
        default:
          ParcelReader.skipField(parcel, header);
      }
    }

    ParcelReader.checkEnd(parcel, limit);
    return new Barcode.CalendarEvent(summary, description, location, organizer, status, start, end);
  }

  @Override
  public final Barcode.CalendarEvent[] newArray(int size) {
    return new Barcode.CalendarEvent[size];
  }
}
