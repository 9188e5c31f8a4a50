/*
 * Keeps a per-document map of image data and fields, keyed by document name. A document must be
 * registered with addDocument before the other methods act on it. Unknown keys are ignored by
 * removeField and putField, return null from getDocument, and make encodeImages throw.
 * documentKeys records the order in which documents were first added.
 */
package app.documentcheck;

import android.util.Base64;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DocumentImageViewModel extends ViewModel {
    public List<String> uploadedKeys;
    public List<String> documentKeys;


    /**
     * Each inner map starts with status FALSE and holds whatever putField stores, such as the
     * ImagesBase64 byte list.
     */
    public Map<String, Map<String, Object>> imagesByDocument;

    public Map<String, Object> getDocument(String item) {
        if (this.imagesByDocument != null && this.imagesByDocument.containsKey(item)) {
            return this.imagesByDocument.get(item);
        } else {
            return null;
        }
    }

    public void removeField(String key, String field) {
        // An unknown key or an unset map is ignored and removes nothing.
        if (this.imagesByDocument != null && this.imagesByDocument.containsKey(key)) {
            Objects.requireNonNull(this.imagesByDocument.get(key)).remove(field);
        }
    }

    /**
     * Creates both collections on first use; adding a key that is already present leaves its map
     * and documentKeys unchanged, so each key appears once.
     */
    public void addDocument(String key) {
        if (this.imagesByDocument == null) {
            this.imagesByDocument = new HashMap<>();
        }

        if (this.documentKeys == null) {
            this.documentKeys = new ArrayList<>();
        }

        if (!this.imagesByDocument.containsKey(key)) {
            this.imagesByDocument.put(key, new HashMap<>());
            Objects.requireNonNull(this.imagesByDocument.get(key)).put("status", Boolean.FALSE);
            this.documentKeys.add(key);
        }
    }

    /**
     * The document must already exist, because getDocument returns null for an unknown key and the
     * chained get then throws.
     */
    public void encodeImages(String o) {
        // Convert the document's stored image bytes to base64
        List<byte[]> imageBytes = (List<byte[]>) getDocument(o).get("ImagesBase64");

        List<String> images = new ArrayList<>();

        // A document without an ImagesBase64 entry yields an empty list of images.
        if (imageBytes != null) {
            for (byte[] imageByte : imageBytes) {
                images.add(Base64.encodeToString(imageByte, Base64.DEFAULT));
            }
        }
    }

    /**
     * Writes only into documents that were already added; other keys are ignored.
     */
    public void putField(String document, String key, Object obj) {
        if (this.imagesByDocument != null && this.imagesByDocument.containsKey(document)) {
            Objects.requireNonNull(this.imagesByDocument.get(document)).put(key, obj);
        }
    }


}
