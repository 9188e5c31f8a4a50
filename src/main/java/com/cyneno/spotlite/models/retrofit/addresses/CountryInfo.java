/*
 * Parcelable pair of a name and a code.
 */
package com.cyneno.spotlite.models.retrofit.addresses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country or nationality name with its ISO code.
 */
public class CountryInfo implements Parcelable {
    private String name;
    private String code;

    public CountryInfo(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public static final Creator<CountryInfo> CREATOR = new Creator<CountryInfo>() {
        @Override
        public CountryInfo createFromParcel(Parcel in) {
            // Reads name, then code, in the order writeToParcel writes them; changing one order
            // without the other swaps the fields.
            return new CountryInfo(in.readString(), in.readString());
        }

        @Override
        public CountryInfo[] newArray(int size) {
            return new CountryInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either string may be null, since writeString and readString carry null through.
        dest.writeString(name);
        dest.writeString(code);
    }
}
