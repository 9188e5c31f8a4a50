/*
 * Describes one control standard, a configurable check with its codes, category, workflow stage,
 * cost, provider and rule references. It is decoded from JSON through ControlStandardDeserializer
 * and can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor form one byte layout: fields are written and read in the same fixed order, nullable
 * numbers get a presence byte first, and booleans travel as single bytes. Any field added or moved
 * must be changed at the same position in both methods, or every field after it is read from the
 * wrong bytes.
 */
package com.cyneno.spotlite.models.retrofit.servicepack;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers.ControlStandardDeserializer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@JsonAdapter(ControlStandardDeserializer.class)
public class Controlstandard implements Parcelable {

    /**
     * Required by Parcelable: Android calls createFromParcel to rebuild an instance through the
     * Parcel constructor and newArray to size arrays of this type.
     */
    public static final Parcelable.Creator<Controlstandard> CREATOR = new Parcelable.Creator<Controlstandard>() {
        @Override
        public Controlstandard createFromParcel(Parcel source) {
            return new Controlstandard(source);
        }

        @Override
        public Controlstandard[] newArray(int size) {
            return new Controlstandard[size];
        }
    };
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * This flag travels last in the Parcel, after providerwebsite.
     */
    @SerializedName("multiCaptureRequired")
    @Expose
    private boolean isMultiCaptureRequired;
    @SerializedName("allowevaluation")
    @Expose
    private boolean allowevaluation;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("checktype")
    @Expose
    private String checktype;
    /**
     * The rule references conditionrule, fieldsrule and imagerule are held as plain strings here,
     * not as Conditionrule or Imagerule objects.
     */
    @SerializedName("conditionrule")
    @Expose
    private String conditionrule;
    @SerializedName("defaultsetting")
    @Expose
    private boolean defaultsetting;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("displaystagedefault")
    @Expose
    private boolean displaystagedefault;
    @SerializedName("externalcode")
    @Expose
    private String externalcode;
    @SerializedName("fieldsrule")
    @Expose
    private String fieldsrule;
    @SerializedName("imagerule")
    @Expose
    private String imagerule;
    @SerializedName("internalcode")
    @Expose
    private String internalcode;
    @SerializedName("ismanualcheck")
    @Expose
    private boolean ismanualcheck;
    @SerializedName("mandatory")
    @Expose
    private boolean mandatory;
    @SerializedName("providername")
    @Expose
    private String providername;
    @SerializedName("providerwebsite")
    @Expose
    private String providerwebsite;
    /**
     * Boxed so that a value absent from the JSON stays null; the Parcel code writes a presence
     * byte before the number so that null survives the round trip.
     */
    @SerializedName("unitcost")
    @Expose
    private Double unitcost;
    /**
     * Kept as Integer so that a missing stage is distinct from stage 0, using the same
     * presence-byte scheme in the Parcel.
     */
    @SerializedName("wfstage")
    @Expose
    private Integer wfstage;

    /**
     * No-argument constructor that builds an empty instance to be filled through the setters.
     */
    public Controlstandard() {
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel; nothing in the bytes
     * identifies the fields, so this relies entirely on the read order matching the write order.
     */
    public Controlstandard(Parcel in) {
        this.name = in.readString();
        this.internalcode = in.readString();
        this.externalcode = in.readString();
        // A zero byte means wfstage was null and no int follows; otherwise the int comes next.
        // Example: wfstage 3 is stored as byte 1 then int 3 and reads back as 3, while null is
        // stored as byte 0 alone.
        if (in.readByte() == 0) {
            this.wfstage = null;
        } else {
            this.wfstage = in.readInt();
        }
        // Booleans travel as a byte, and any nonzero value reads as true.
        this.displaystagedefault = in.readByte() != 0;
        this.category = in.readString();
        this.checktype = in.readString();
        this.description = in.readString();
        if (in.readByte() == 0) {
            this.unitcost = null;
        } else {
            this.unitcost = in.readDouble();
        }
        this.allowevaluation = in.readByte() != 0;
        this.defaultsetting = in.readByte() != 0;
        this.ismanualcheck = in.readByte() != 0;
        this.mandatory = in.readByte() != 0;
        this.imagerule = in.readString();
        this.conditionrule = in.readString();
        this.fieldsrule = in.readString();
        this.providername = in.readString();
        this.providerwebsite = in.readString();
        this.isMultiCaptureRequired = in.readByte() != 0;
    }

    /**
     * Zero signals that the parcelled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Boolean getters here use a get prefix, except isMultiCaptureRequired.
     */
    public boolean getAllowevaluation() {
        return allowevaluation;
    }

    public String getCategory() {
        return category;
    }

    public String getChecktype() {
        return checktype;
    }

    public String getConditionrule() {
        return conditionrule;
    }

    public boolean getDefaultsetting() {
        return defaultsetting;
    }

    public String getDescription() {
        return description;
    }

    public boolean getDisplaystagedefault() {
        return displaystagedefault;
    }

    public String getExternalcode() {
        return externalcode;
    }

    public String getFieldsrule() {
        return fieldsrule;
    }

    public String getImagerule() {
        return imagerule;
    }

    public String getInternalcode() {
        return internalcode;
    }

    public boolean getIsmanualcheck() {
        return ismanualcheck;
    }

    public boolean getMandatory() {
        return mandatory;
    }

    public String getName() {
        return name;
    }

    public String getProvidername() {
        return providername;
    }

    public String getProviderwebsite() {
        return providerwebsite;
    }

    public Double getUnitcost() {
        return unitcost;
    }

    public Integer getWfstage() {
        return wfstage;
    }

    public boolean isMultiCaptureRequired() {
        return isMultiCaptureRequired;
    }

    public void setAllowevaluation(boolean allowevaluation) {
        this.allowevaluation = allowevaluation;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChecktype(String checktype) {
        this.checktype = checktype;
    }

    public void setConditionrule(String conditionrule) {
        this.conditionrule = conditionrule;
    }

    public void setDefaultsetting(boolean defaultsetting) {
        this.defaultsetting = defaultsetting;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplaystagedefault(boolean displaystagedefault) {
        this.displaystagedefault = displaystagedefault;
    }

    public void setExternalcode(String externalcode) {
        this.externalcode = externalcode;
    }

    public void setFieldsrule(String fieldsrule) {
        this.fieldsrule = fieldsrule;
    }

    public void setImagerule(String imagerule) {
        this.imagerule = imagerule;
    }

    public void setInternalcode(String internalcode) {
        this.internalcode = internalcode;
    }

    public void setIsmanualcheck(boolean ismanualcheck) {
        this.ismanualcheck = ismanualcheck;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setMultiCaptureRequired(boolean multiCaptureRequired) {
        isMultiCaptureRequired = multiCaptureRequired;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public void setProviderwebsite(String providerwebsite) {
        this.providerwebsite = providerwebsite;
    }

    public void setUnitcost(Double unitcost) {
        this.unitcost = unitcost;
    }

    public void setWfstage(Integer wfstage) {
        this.wfstage = wfstage;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; flags is not consulted.
     * Null strings go to writeString directly, and Parcel encodes them so that readString returns
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.internalcode);
        dest.writeString(this.externalcode);
        if (this.wfstage == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.wfstage);
        }
        // Each boolean becomes byte 1 for true and 0 for false, which the != 0 test on the read
        // side turns back into the same value.
        dest.writeByte((byte) (this.displaystagedefault ? 1 : 0));
        dest.writeString(this.category);
        dest.writeString(this.checktype);
        dest.writeString(this.description);
        // Same presence-byte scheme as wfstage but with a double payload: unitcost 2.5 is written
        // as byte 1 then 2.5, and null as byte 0 only.
        if (this.unitcost == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.unitcost);
        }
        dest.writeByte((byte) (this.allowevaluation ? 1 : 0));
        dest.writeByte((byte) (this.defaultsetting ? 1 : 0));
        dest.writeByte((byte) (this.ismanualcheck ? 1 : 0));
        dest.writeByte((byte) (this.mandatory ? 1 : 0));
        dest.writeString(this.imagerule);
        dest.writeString(this.conditionrule);
        dest.writeString(this.fieldsrule);
        dest.writeString(this.providername);
        dest.writeString(this.providerwebsite);
        dest.writeByte((byte) (this.isMultiCaptureRequired ? 1 : 0));
    }

}
