/*
 * Describes one image-capture rule entry: title and codes, photo and code sides, age limits with
 * an operand and label, crop, recogniser, NFC and selfie options, selfie button labels and a
 * failure message. It is decoded from JSON through ImageRuleListDeserializer and can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor share one
 * fixed field order, with a presence byte before each nullable Integer and a length-prefixed
 * string array for the selfie labels. Any change to the field list must therefore be made at the
 * same spot in both methods.
 */
package com.cyneno.spotlite.models.retrofit.servicepack;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers.ImageRuleListDeserializer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@JsonAdapter(ImageRuleListDeserializer.class)
public class Imagerulelist implements Parcelable {

    /**
     * Android uses createFromParcel to rebuild instances through the Parcel constructor and
     * newArray to allocate typed arrays.
     */
    public static final Parcelable.Creator<Imagerulelist> CREATOR = new Parcelable.Creator<Imagerulelist>() {
        @Override
        public Imagerulelist createFromParcel(Parcel source) {
            return new Imagerulelist(source);
        }

        @Override
        public Imagerulelist[] newArray(int size) {
            return new Imagerulelist[size];
        }
    };
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("internalcode")
    @Expose
    private String internalcode;
    @SerializedName("externalcode")
    @Expose
    private String externalcode;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("photoside")
    @Expose
    private String photoside;
    @SerializedName("codeside")
    @Expose
    private String codeside;
    /**
     * Boxed Integer so that a missing value stays null; for that reason agemths and ageThreshold
     * each get a presence byte in the Parcel.
     */
    @SerializedName("agemths")
    @Expose
    private Integer agemths;
    @SerializedName("conditionrule")
    @Expose
    private String conditionrule;
    @SerializedName("displayitem")
    @Expose
    private boolean displayitem;
    @SerializedName("externallist")
    @Expose
    private String externallist;
    @SerializedName("recogniser")
    @Expose
    private String recogniser;
    /**
     * The JSON key nfc maps to hasNFC, so the Java name does not match the wire name.
     */
    @SerializedName("nfc")
    @Expose
    private boolean hasNFC;
    @SerializedName("crop")
    @Expose
    private String crop;
    @SerializedName("displayselfie")
    @Expose
    private boolean displaySelfie;
    @SerializedName("agethreshold")
    @Expose
    private Integer ageThreshold;

    @SerializedName("ageoperand")
    @Expose
    private String ageoperand;
    @SerializedName("agetextlabel")
    @Expose
    private String agetextlabel;
    @SerializedName("controlfailmessage")
    @Expose
    private String controlfailmessage;
    /**
     * May be null when absent. The Parcel code carries null through, because writeStringArray and
     * createStringArray both handle a null array.
     */
    @SerializedName("selfiebuttonlabels")
    @Expose
    private String[] selfiebuttonlabels;

    @SerializedName("findinput")
    @Expose
    private String findinput;

    /**
     * No-argument constructor that builds an empty instance to be filled through the setters.
     */
    public Imagerulelist() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; there is no per-field tag,
     * so a mismatch shifts every later read.
     */
    public Imagerulelist(Parcel in) {
        this.title = in.readString();
        this.internalcode = in.readString();
        this.externalcode = in.readString();
        this.code = in.readString();
        this.photoside = in.readString();
        this.codeside = in.readString();
        // Byte 0 means agemths was null and no int follows; byte 1 is followed by the int.
        // Example: agemths 18 is written as 1 then 18 and read back as 18.
        if (in.readByte() == 0) {
            this.agemths = null;
        } else {
            this.agemths = in.readInt();
        }
        this.conditionrule = in.readString();
        this.displayitem = in.readByte() != 0;
        this.externallist = in.readString();
        this.recogniser = in.readString();
        this.hasNFC = in.readByte() != 0;
        this.crop = in.readString();
        this.displaySelfie = in.readByte() != 0;
        // Same presence-byte pattern for ageThreshold, placed after displaySelfie to mirror the
        // write order.
        if (in.readByte() == 0) {
            this.ageThreshold = null;
        } else {
            this.ageThreshold = in.readInt();
        }
        this.ageoperand = in.readString();
        this.agetextlabel = in.readString();
        this.controlfailmessage = in.readString();
        // Pairs with writeStringArray: a null array was written as a negative length and comes
        // back as null here.
        selfiebuttonlabels = in.createStringArray();
        this.findinput = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The boxed Integer getter returns null when no threshold was set, so unboxing it without a
     * check throws NullPointerException.
     */
    public Integer getAgeThreshold() {
        return ageThreshold;
    }

    public String getAgeoperand() {
        return ageoperand;
    }

    public String getAgetextlabel() {
        return agetextlabel;
    }

    public String getCode() {
        return code;
    }

    public String getConditionrule() {
        return conditionrule;
    }

    public String getControlfailmessage() {
        return controlfailmessage;
    }

    public String getCrop() {
        return crop;
    }

    public String getFindinput() {
        return findinput;
    }

    public String getRecogniser() {
        return recogniser;
    }

    public String[] getSelfiebuttonlabels() {
        return selfiebuttonlabels;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDisplaySelfie() {
        return displaySelfie;
    }

    public boolean isHasNFC() {
        return hasNFC;
    }

    public void setAgeThreshold(Integer ageThreshold) {
        this.ageThreshold = ageThreshold;
    }

    public void setAgemths(Integer agemths) {
        this.agemths = agemths;
    }

    public void setAgeoperand(String ageoperand) {
        this.ageoperand = ageoperand;
    }

    public void setAgetextlabel(String agetextlabel) {
        this.agetextlabel = agetextlabel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeside(String codeside) {
        this.codeside = codeside;
    }

    public void setConditionrule(String conditionrule) {
        this.conditionrule = conditionrule;
    }

    public void setControlfailmessage(String controlfailmessage) {
        this.controlfailmessage = controlfailmessage;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public void setDisplaySelfie(boolean displaySelfie) {
        this.displaySelfie = displaySelfie;
    }

    public void setDisplayitem(boolean displayitem) {
        this.displayitem = displayitem;
    }

    public void setExternalcode(String externalcode) {
        this.externalcode = externalcode;
    }

    public void setExternallist(String externallist) {
        this.externallist = externallist;
    }

    public void setFindinput(String findinput) {
        this.findinput = findinput;
    }

    public void setHasNFC(boolean hasNFC) {
        this.hasNFC = hasNFC;
    }

    public void setInternalcode(String internalcode) {
        this.internalcode = internalcode;
    }

    public void setPhotoside(String photoside) {
        this.photoside = photoside;
    }

    public void setRecogniser(String recogniser) {
        this.recogniser = recogniser;
    }

    public void setSelfiebuttonlabels(String[] selfiebuttonlabels) {
        this.selfiebuttonlabels = selfiebuttonlabels;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns title, so anything that renders this object as text shows the title, or null if no
     * title was set.
     */
    @Override
    public String toString() {
        return this.title;
    }

    /**
     * Serializes in the field order the Parcel constructor expects; flags is ignored, and booleans
     * become byte 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.internalcode);
        dest.writeString(this.externalcode);
        dest.writeString(this.code);
        dest.writeString(this.photoside);
        dest.writeString(this.codeside);
        if (this.agemths == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.agemths);
        }
        dest.writeString(this.conditionrule);
        dest.writeByte((byte) (this.displayitem ? 1 : 0));
        dest.writeString(this.externallist);
        dest.writeString(this.recogniser);
        dest.writeByte((byte) (this.hasNFC ? 1 : 0));
        dest.writeString(this.crop);
        dest.writeByte((byte) (this.displaySelfie ? 1 : 0));
        // Example: a null ageThreshold is written as the single byte 0, and the reader then sets
        // the field to null without reading an int.
        if (this.ageThreshold == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.ageThreshold);
        }
        dest.writeString(this.ageoperand);
        dest.writeString(this.agetextlabel);
        dest.writeString(this.controlfailmessage);
        dest.writeStringArray(this.selfiebuttonlabels);
        dest.writeString(this.findinput);
    }

}
