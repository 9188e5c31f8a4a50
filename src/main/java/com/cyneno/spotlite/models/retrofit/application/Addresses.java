/*
 * One address entry that Gson maps with lowercase keys: two lines, city, county, postcode,
 * country, from and to dates, and the iscurrent and ischecked flags. Values come in through the
 * individual setters or through setParameter, which routes an ExtractedField key to the matching
 * setter so extraction code can fill an address one field at a time.
 */
package com.cyneno.spotlite.models.retrofit.application;

import app.scan.keys.ExtractedField;

import com.google.gson.annotations.SerializedName;

public class Addresses {

    @SerializedName("fromDate")
    private String fromDate;

    @SerializedName("toDate")
    private String toDate;

    /**
     * Defaults to false when the JSON omits iscurrent.
     */
    @SerializedName("iscurrent")
    private boolean isCurrent;

    @SerializedName("line1")
    private String line1;

    @SerializedName("line2")
    private String line2;

    @SerializedName("city")
    private String city;

    @SerializedName("county")
    private String county;

    @SerializedName("postcode")
    private String postcode;

    @SerializedName("country")
    private String country;

    /**
     * Defaults to false when the JSON omits ischecked; setChecked changes it afterwards.
     */
    @SerializedName("ischecked")
    private boolean isChecked;

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getCountry() {
        return country;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getToDate() {
        return toDate;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String countryCode) {
        this.country = countryCode;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCurrent(boolean iscurrent) {
        this.isCurrent = iscurrent;
    }

    public void setFromDate(String from) {
        this.fromDate = from;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    /**
     * ADDRESS_TOWN writes city and ADDRESS_STATE writes county. Any key not listed here is ignored
     * and leaves the object unchanged. A null key throws NullPointerException from the enum
     * switch. The two date keys store the string as given, with no parsing.
     */
    public void setParameter(ExtractedField key, String s) {
        switch (key) {
            case ADDRESS_FROM_DATE:
                setFromDate(s);
                break;
            case ADDRESS_LINE_1:
                setLine1(s);
                break;
            case ADDRESS_LINE_2:
                setLine2(s);
                break;
            case ADDRESS_TOWN:
                setCity(s);
                break;
            case ADDRESS_STATE:
                setCounty(s);
                break;
            case ADDRESS_POST_CODE:
                setPostcode(s);
                break;
            case ADDRESS_COUNTRY:
                setCountry(s);
                break;
            case ADDRESS_TO_DATE:
                setToDate(s);
                break;
        }
    }

    public void setPostcode(String postCode){
        this.postcode = postCode;
    }

    public void setToDate(String to){
        this.toDate = to;
    }
}
