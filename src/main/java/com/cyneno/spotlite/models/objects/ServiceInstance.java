/*
 * Holds one process-wide set of journey state as public mutable fields that callers read and write
 * directly. This includes service flags, face and selfie results, captured field values, photo
 * bytes, and per-frame ids and bitmaps. getInstance creates the single object on first call and
 * returns it afterwards, so values persist until some caller overwrites them. Helper methods
 * shorten incoming document type codes, map MRTD type names to DocumentTypeInfo, and return empty
 * strings where values are unset.
 */
package com.cyneno.spotlite.models.objects;

import app.vision.FrameFrame;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.form.DocumentTypeInfo;

public class ServiceInstance {

    /**
     * Keys for frameIds and frameBitmaps; a frame with nothing stored simply has no entry in those
     * maps.
     */
    public enum Frame {
        FRAME_1,
        FRAME_2,
        FRAME_3,
        FRAME_4
    }

    /**
     * Private so instances come only from getInstance; both frame maps start empty rather than
     * null, and largeScreen starts false.
     */
    private ServiceInstance() {
        new HashMap<>();
        frameIds = new HashMap<>();
        frameBitmaps = new HashMap<>();
        largeScreen = false;
    }

    /**
     * Matches by prefix, so "NIN" followed by anything becomes "NINumber" and "UKPOA..." becomes
     * "POA", while unmatched codes come back unchanged. A null docType throws NullPointerException
     * from startsWith.
     */
    public String normaliseDocType(String docType) {
        if (docType.startsWith("NIN")) {
            return "NINumber";
        } else if (docType.startsWith("UKRIGHTTOWORK")) {
            return "RTW";
        } else if (docType.startsWith("UKPOA")) {
            return "POA";
        }
        return docType;
    }

    /**
     * Same prefix scheme as normaliseDocType but with a PhotoID rule in place of the right-to-work
     * rule; for example "UKPhotoIDCard" returns "PhotoID".
     */
    public String normalisePhotoIdType(String photoIdType) {
        if (photoIdType.startsWith("NIN")) {
            return "NINumber";
        } else if (photoIdType.startsWith("UKPhotoID")) {
            return "PhotoID";
        } else if (photoIdType.startsWith("UKPOA")) {
            return "POA";
        }
        return photoIdType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Returns "" rather than null while serviceName is unset.
     */
    public String getServiceName() {
        return serviceName != null ? serviceName : "";
    }

    /**
     * Filled on the first getInstance call. Because the field is public, assigning null here makes
     * the next getInstance build a fresh object with default fields.
     */
    public static ServiceInstance sharedInstance;
    public String serviceName;
    public String faceGlasses, applicationGuid;
    public boolean skipSelfieCapture, requireNationalities, isExpired, generateCertificate, isRejected, serviceNfc, generatePasses, showSettings, largeScreen;

    public String faceCheckStatus, finalConfirmationMessage, submissionCompleteMessage, submissionCompleteTitle,
            appVersion, serviceCode, finalConfirmationButtonLabel, selfiePhotoStatus, faceAge,
            faceGender, candidatePhotoBase64;

    public int fieldCount;
    /**
     * Not created by the constructor, so it stays null until assigned; getFieldValue copes with
     * that.
     */
    public HashMap<Integer, String> fieldValues;
    public boolean chipRead;

    public String faceHair;
    public byte[] photoBytes;
    public int photoIndex;
    public FrameFrame documentSource;

    public Map<Frame, UUID> frameIds;
    public Map<Frame, Bitmap> frameBitmaps;
    public Bitmap frameAnalysedBitmap;
    public String faceUrl;
    public Object scanResponse;

    public boolean nfcEnabled, phoneDrivenOnboarding, inviteFlow, useNarrowOval, nfcSetting;
    public String captureStatus;
    public int currentPosition;

    public static ServiceInstance getInstance() {
        if( sharedInstance == null ) {
            sharedInstance = new ServiceInstance();
        }
        return sharedInstance;
    }

    /**
     * Returns "" when the map is null or the id is absent. An id that is present but mapped to
     * null returns null.
     */
    public String getFieldValue(int fieldId) {
        if( fieldValues != null ) {
            if( fieldValues.containsKey(fieldId) )  {
                return fieldValues.get(fieldId);
            }
            return "";
        }
        return "";
    }

    /**
     * A null type throws NullPointerException from the string switch. "MRTD_TYPE_UNKNOWN" and any
     * unlisted string share the fallback: "Unknown" when isUserJourney is true, otherwise "UKDL".
     */
    public DocumentTypeInfo toDocumentType(String type, boolean isUserJourney) {
        switch (type) {
            case "MRTD_TYPE_PASSPORT": return new DocumentTypeInfo("Passport", "Passport");
            case "MRTD_TYPE_IDENTITY_CARD": return new DocumentTypeInfo("IDCard", "ID Card");
            case "MRTD_TYPE_BORDER_CROSSING_CARD": return new DocumentTypeInfo("BorderCrossingCard", "Border Crossing Card");
            case "MRTD_TYPE_DL": return new DocumentTypeInfo("DL", "Drivers Licence");
            case "MRTD_TYPE_GREEN_CARD": return new DocumentTypeInfo("GreenCard", "Green Card");
            case "MRTD_TYPE_INTERNAL_TRAVEL_DOCUMENT": return new DocumentTypeInfo("InternalTravelDocument", "Internal Travel Document");
            case "MRTD_TYPE_MYS_PASS_IMM13P": return new DocumentTypeInfo("IMM13P", "IMM13P");
            case "MRTD_TYPE_VISA": return new DocumentTypeInfo("Visa", "Visa");
            case "MRTD_TYPE_UNKNOWN":
            default:
                if( isUserJourney ) {
                    return new DocumentTypeInfo("Unknown", "Unknown");
                }
                return new DocumentTypeInfo("UKDL", "UKDL");
        }
    }
}
