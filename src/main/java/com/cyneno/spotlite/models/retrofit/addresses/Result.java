/*
 * Parcelable address search result that Gson fills from the suggestion and format keys.
 */
package com.cyneno.spotlite.models.retrofit.addresses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One address search result: the suggestion shown and the URL that formats it.
 */
public class Result implements Parcelable {

    /**
     * The JSON key is fixed by the annotation, so renaming the Java field does not change parsing.
     */
    @SerializedName("suggestion")
    private String suggestion;

    @SerializedName("format")
    private String format;

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel in) {
            // Built with the default constructor and filled directly, in the order writeToParcel
            // writes: suggestion, then format.
            Result result = new Result();
            result.suggestion = in.readString();
            result.format = in.readString();
            return result;
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    /**
     * There are no setters; values come only from JSON or a parcel.
     */
    public String getSuggestion() {
        return suggestion;
    }

    public String getFormat() {
        return format;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(suggestion);
        dest.writeString(format);
    }
}
