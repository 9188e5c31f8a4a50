/*
 * Rebuilds a DataHolder from a safe-parcel encoded Parcel by reading tagged fields until the
 * parcel position reaches the bound returned by the header check. It then builds the holder and
 * fills two lookups derived from its arrays. Fields may come in any order: absent ones stay null
 * or zero, and unknown ids are skipped.
 */
package app.data;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

import app.safeparcel.SafeParcelReader;

public final class DataHolderCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        int dataPosition = SafeParcelReader.validateObjectHeader(in);

        String columns[] = null;
        CursorWindow windows[] = null;
        Bundle extras = null;
        int statusCode = 0;
        int versionCode = 0;

        while (in.dataPosition() < dataPosition) {
            // Each iteration reads one field header and passes it to the reader call for that
            // field id.
            int param = in.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) param) {
                case 1:
                    columns = SafeParcelReader.createStringArray(in, param);
                    break;
                case 2:
                    windows = SafeParcelReader.createTypedArray(in, param, CursorWindow.CREATOR);
                    break;
                case 3:
                    statusCode = SafeParcelReader.readInt(in, param);
                    break;
                case 4:
                    extras = SafeParcelReader.createBundle(in, param);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(in, param);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, param);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, dataPosition);
        DataHolder dataHolder = new DataHolder(versionCode, columns, windows, statusCode, extras);
        dataHolder.d = new Bundle();
        // d maps each string in c to its index: c = {"a","b"} gives a→0 and b→1.
        for (int i = 0; i < dataHolder.c.length; i++) {
            dataHolder.d.putInt(dataHolder.c[i], i);
        }
        dataHolder.j = new int[dataHolder.e.length];
        int n = 0;
        // j gets one offset per window in e. Since n - (n - start) cancels out, n becomes that
        // window's start plus its row count. With windows (start 0, 50 rows) and (start 50, 30
        // rows), j = {0, 50}.
        for (int i = 0; i < dataHolder.e.length; i++) {
            dataHolder.j[i] = n;
            n += (dataHolder.e[i].getNumRows() - (n - dataHolder.e[i].getStartPosition()));
        }
        return dataHolder;
    }

    @Override
    public final Object[] newArray(int size) {
        return new DataHolder[size];
    }
}
