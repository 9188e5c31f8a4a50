// Stand-in for Play services' DataHolder (not served): rows of named columns held in cursor windows.
package com.google.android.gms.common.data;

import android.database.CursorWindow;
import android.os.Bundle;

public final class DataHolder {
    public final int a;
    public final int b;
    public final String[] c;
    public Bundle d;
    public final CursorWindow[] e;
    public final Bundle f;
    public int[] j;

    public DataHolder(int versionCode, String[] columns, CursorWindow[] windows, int statusCode, Bundle metadata) {
        this.a = versionCode;
        this.c = columns;
        this.e = windows;
        this.b = statusCode;
        this.f = metadata;
    }
}
