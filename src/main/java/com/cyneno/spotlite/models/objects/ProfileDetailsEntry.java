/*
 * A flat record of one profile detail (type, value, description, name, url and sort order) that
 * Android can pass between components inside a Parcel. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so the two must always change together.
 */
package com.cyneno.spotlite.models.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileDetailsEntry implements Parcelable {

    public String type = "";
    public String value = "";
    public String description = "";
    public String name = "";
    public String url = "";
    /**
     * Stays -1 until a value is assigned or read from a Parcel.
     */
    public int sortOrder = -1;

    public ProfileDetailsEntry() {
    }

    /**
     * Reads are positional: adding a write in writeToParcel without the matching read here shifts
     * every later field into the wrong member.
     */
    public ProfileDetailsEntry(Parcel in) {
        type = in.readString();
        value = in.readString();
        description = in.readString();
        name = in.readString();
        url = in.readString();
        sortOrder = in.readInt();
    }

    public static final Creator<ProfileDetailsEntry> CREATOR = new Creator<ProfileDetailsEntry>() {
        @Override
        public ProfileDetailsEntry createFromParcel(Parcel in) {
            return new ProfileDetailsEntry(in);
        }

        @Override
        public ProfileDetailsEntry[] newArray(int size) {
            return new ProfileDetailsEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(description);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(sortOrder);
    }
}
