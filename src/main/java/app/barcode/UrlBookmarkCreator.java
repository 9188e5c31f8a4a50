/*
 * Rebuilds a Barcode.UrlBookmark from a parcel: a title at id 2 and a url at id 3, read as tagged
 * fields in any order up to the end from readHeader.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class UrlBookmarkCreator implements Parcelable.Creator<Barcode.UrlBookmark> {
  @Override
  public final Barcode.UrlBookmark createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);

    // Both stay null when their field is absent; a repeated id overwrites the earlier value.
    String title = null;
    String url = null;
    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch((char) header) {
        case 2:
          title = ParcelReader.readString(parcel, header);
          break;
        case 3:
          url = ParcelReader.readString(parcel, header);
          break;
        default:
          ParcelReader.skipField(parcel, header);
      }
    }

    ParcelReader.checkEnd(parcel, end);
    return new Barcode.UrlBookmark(title, url);
  }

  @Override
  public final Barcode.UrlBookmark[] newArray(int size) {
    return new Barcode.UrlBookmark[size];
  }
}
