/*
 * Turns scanned field values keyed by ExtractedField into a Document. fillDocument merges new
 * values into fieldsByKey. When capturing is set, it walks the registry's review field list and
 * writes document type, dates, purpose and Base64 images straight onto the document. It gathers
 * the other values into a string map that becomes the document's capture fields. encodeBitmap
 * produces the image strings and fieldCount reports how many keys are held. The public fields are
 * shared state that callers set and read, and fieldsByKey must already be non-null before
 * fillDocument keeps or copies anything.
 */
package app.form;

import android.graphics.Bitmap;
import android.util.Base64;

import app.docfields2.FieldItem;
import app.docfields2.FieldSetRegistry;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.ImageType;
import util.Converters;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.retrofit.application.Addresses;
import com.cyneno.spotlite.models.retrofit.application.Document;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds the fields captured for a document and fills the {@link Document} from them.
 */
public class DocumentFormFiller {

    /**
     * All values captured so far, one FieldValue per key; fillDocument adds to this map in place
     * rather than replacing it.
     */
    public Map<ExtractedField, FieldValue> fieldsByKey;

    /**
     * Created by fillDocument on the first capturing call and reused after that, with its fields
     * cleared at the start of each later capturing call.
     */
    public Document document;

    public double wfStage;

    public String imageRule;
    public String providerWebsite;
    public String externalCode;
    public String description;
    public String checkType;
    /**
     * While capturing, fillDocument leaves this list empty on every call, creating it when null
     * and clearing it otherwise.
     */
    public ArrayList<Addresses> addresses;
    public String providerName;
    public String internalCode;
    public String name;
    public String fieldsRule;

    /**
     * Of these flags, only capturing is read in this class, where it decides whether fillDocument
     * builds the document.
     */
    public boolean hasImages = false;
    public boolean capturing = false;
    public boolean submitted = false;
    public boolean dirty = false;
    public boolean mandatory = false;

    public double fee;

    public Integer arrayPosition;


    public DocumentFormFiller() {
    }

    /**
     * Merges the given fields into the current ones and, while capturing, rebuilds the document
     * and its capture fields from them.
     */
    public void fillDocument(Map<ExtractedField, FieldValue> fieldsByKey) {

        // Incoming entries overwrite existing ones with the same key. When no map exists yet, the
        // argument is not stored and the document's capture fields are not rebuilt.
        if (this.fieldsByKey != null) {
            this.fieldsByKey.putAll(fieldsByKey);
        }

        // Local alias for the display slot holding a field's internal value, read by most branches
        // below.
        DisplayField INTNL_VALUE = DisplayField.INTNL_VALUE;

        if (capturing) {
            // A new document starts with empty front and back image strings, so either stays empty
            // when no matching image is found below.
            if (document == null) {
                document = new Document();
                document.setImageBase64("");
                document.setBackSideImageBase64("");
            } else {
                document.clearFields();
            }

            if (this.fieldsByKey != null) {
                // Registry order decides the order of writes, so when two review fields map to the
                // same internal key, the later one's value is kept.
                List<FieldItem> captureFields = FieldSetRegistry.getInstance().reviewFields;
                HashMap<String, String> extractedDocumentFields = new HashMap<>();
                for (FieldItem item : captureFields) {
                    ExtractedField key = item.field;
                    int group = item.groupId;

                    // This runs once per review field and writes the same purpose each time. With
                    // an empty review list, purpose is never set. A key present but mapped to null
                    // makes requireNonNull throw.
                    if (this.fieldsByKey.containsKey(ExtractedField.PROFILE_NAME)) {
                        FieldValue fv = this.fieldsByKey.get(ExtractedField.PROFILE_NAME);
                        Map<DisplayField, Object> fvMap = Objects.requireNonNull(fv).getValues();
                        document.setPurpose((String) fvMap.get(INTNL_VALUE));
                    }
                    // With no user field results present, each review field is copied only if a
                    // value was captured for it and its group is not the default group.
                    if (!this.fieldsByKey.containsKey(ExtractedField.USER_FIELD_RESULTS)) {
                        if (this.fieldsByKey.containsKey(key) && group != R.string.GroupDefault) {
                            switch (key) {
                                // MRZ text is deliberately not copied anywhere.
                                case MRZ_TEXT:
                                    break;

                                case IMAGE_MAP:
                                    FieldValue fleets = this.fieldsByKey.get(key);
                                    Map<DisplayField, Object> fleetsMap = Objects.requireNonNull(fleets).getValues();
                                    // The image slot is cast without a check; a value of another
                                    // type fails only when its entries are read.
                                    Map<ImageType, Bitmap> imgs = (Map<ImageType, Bitmap>) fleetsMap.get(DisplayField.IMAGE_MAP);
                                    Map<ImageType, Bitmap> imgsMap = Objects.requireNonNull(imgs);

                                    // The checks run in this order, so later matches overwrite the
                                    // front image: with both a full image and a cropped image
                                    // present, the cropped one is stored. Only the back image goes
                                    // to the back side.
                                    if (imgsMap.containsKey(ImageType.MB_FULL_DOCUMENT_IMAGE)) {
                                        Bitmap img = imgsMap.get(ImageType.MB_FULL_DOCUMENT_IMAGE);
                                        if (img != null) {
                                            String imgB64 = encodeBitmap(img);
                                            document.setImageBase64(imgB64);
                                        }
                                    }

                                    if (imgsMap.containsKey(ImageType.MB_FULL_DOCUMENT_IMAGE_FRONT)) {
                                        Bitmap img = imgsMap.get(ImageType.MB_FULL_DOCUMENT_IMAGE_FRONT);
                                        if (img != null) {
                                            String imgB64 = encodeBitmap(img);
                                            document.setImageBase64(imgB64);
                                        }
                                    }

                                    if (imgsMap.containsKey(ImageType.MB_FULL_DOCUMENT_IMAGE_BACK)) {
                                        Bitmap img = imgsMap.get(ImageType.MB_FULL_DOCUMENT_IMAGE_BACK);
                                        if (img != null) {
                                            String imgB64 = encodeBitmap(img);
                                            document.setBackSideImageBase64(imgB64);
                                        }
                                    }

                                    if (imgsMap.containsKey(ImageType.CROPPED_DOCUMENT)) {
                                        Bitmap img = imgsMap.get(ImageType.CROPPED_DOCUMENT);
                                        if (img != null) {
                                            String imgB64 = encodeBitmap(img);
                                            document.setImageBase64(imgB64);
                                        }
                                    }
                                    break;

                                // Only the first address is used, and each part that is null is
                                // left out of the map rather than stored as null. An empty list
                                // adds nothing.
                                case ADDRESSES: {
                                    FieldValue apply = this.fieldsByKey.get(key);
                                    List<Addresses> addresses = (List<Addresses>) Objects.requireNonNull(apply).getValues().get(DisplayField.ADDRESS_ARRAY);
                                    if (addresses.isEmpty()) break;
                                    Addresses address = addresses.get(0);
                                    if (address.getLine1() != null)
                                        extractedDocumentFields.put("AddressLine1", address.getLine1());
                                    if (address.getLine2() != null)
                                        extractedDocumentFields.put("AddressLine2", address.getLine2());
                                    if (address.getCity() != null)
                                        extractedDocumentFields.put("AddressTown", address.getCity());
                                    if (address.getCounty() != null)
                                        extractedDocumentFields.put("AddressState", address.getCounty());
                                    if (address.getPostcode() != null)
                                        extractedDocumentFields.put("AddressPostcode", address.getPostcode());
                                    if (address.getFromDate() != null)
                                        extractedDocumentFields.put("AddressFromDate", address.getFromDate());
                                    if (address.getToDate() != null)
                                        extractedDocumentFields.put("AddressToDate", address.getToDate());

                                    break;
                                }
                                // A missing document type becomes an empty string and is set on
                                // the document only, not added to the capture map.
                                case DOCUMENT_TYPE:
                                    String documentType = (String) Converters.lookupValue(this.fieldsByKey.get(key), INTNL_VALUE);
                                    if (documentType == null) {
                                        documentType = "";
                                    }
                                    document.setDocType(documentType);
                                    break;

                                // Issue and expiry dates go both onto the document and into the
                                // capture map, with null turned into an empty string.
                                case ISSUE_DATE: {
                                    String issueDate = (String) Converters.lookupValue(this.fieldsByKey.get(key), INTNL_VALUE);
                                    if (issueDate == null) {
                                        issueDate = "";
                                    }
                                    document.setIssueDate(issueDate);
                                    extractedDocumentFields.put("IssueDate", issueDate);
                                    break;
                                }
                                case EXPIRY_DATA: {
                                    String expiryDate = (String) Converters.lookupValue(this.fieldsByKey.get(key), INTNL_VALUE);
                                    if (expiryDate == null) {
                                        expiryDate = "";
                                    }
                                    document.setExpiryDate(expiryDate);
                                    extractedDocumentFields.put("ExpiryDate", expiryDate);
                                    break;
                                }
                                // Any other field is stored under the internal key carried in its
                                // own values, so the map key comes from the data rather than from
                                // the ExtractedField.
                                default:
                                    FieldValue value = this.fieldsByKey.get(key);
                                    String intnlKey = (String) Objects.requireNonNull(value).getValues().get(DisplayField.INTNL_KEY);
                                    String fieldValue = (String) Converters.lookupValue(this.fieldsByKey.get(key), INTNL_VALUE);
                                    extractedDocumentFields.put(intnlKey, fieldValue);
                                    break;
                            }
                        }
                    } else {
                        // When user field results exist, they replace per-field copying: every
                        // entry is copied and the break leaves the review loop after its first
                        // item.
                        FieldValue apply = this.fieldsByKey.get(ExtractedField.USER_FIELD_RESULTS);
                        Map<DisplayField, Object> fvMap = Objects.requireNonNull(apply).getValues();
                        Map<String, String> results = (Map<String, String>) fvMap.get(DisplayField.USER_FIELD_RESULTS_LIST);
                        for (String s : results.keySet()) {
                            extractedDocumentFields.put(s, results.get(s));
                        }
                        break;
                    }
                }
                // Any entry under the key "Addresses" is dropped before the map is attached to the
                // document.
                extractedDocumentFields.remove("Addresses");
                document.setCaptureFieldsMap(extractedDocumentFields);
            }
            // This reset happens whenever capturing is set, even when fieldsByKey is null and no
            // document fields were built.
            if (addresses == null) {
                addresses = new ArrayList<>();
            } else {
                addresses.clear();
            }
        }

        this.fieldsByKey = this.fieldsByKey;
    }

    /**
     * Compresses the bitmap to JPEG at quality 50 and Base64-encodes the bytes. The DEFAULT flag
     * inserts line breaks into long output.
     */
    public final String encodeBitmap(Bitmap img) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        img.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOS);
        byte[] imageBytes = byteArrayOS.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    public int fieldCount() {
        // Returns 0 rather than failing when no map has been set.
        return fieldsByKey != null ? this.fieldsByKey.size() : 0;
    }
}
