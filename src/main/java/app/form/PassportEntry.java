/*
 * Collects the display values for one entry in a map keyed by ViewKey. Chained Builder setters
 * fill the map and build() hands it over. The map holds mixed types (String, Boolean, Integer,
 * Bitmap), so readers cast each value by its key.
 */
package app.form;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class PassportEntry {
    public static class Builder {

        /**
         * Each setter puts under its own key, so calling one twice keeps only the last value.
         */
        public Map<ViewKey, Object> values = new HashMap<>();

        public Builder() {

        }

        /**
         * The entry takes this builder's map itself, so setters called after build() also change
         * the built entry.
         */
        public PassportEntry build() {
            return new PassportEntry(this);
        }

        public Builder setLabelValue(String label) {
            values.put(ViewKey.E_PASSPORT_LABEL_VALUE, label);
            return this;
        }

        public Builder setStringValue(String stringValue) {
            values.put(ViewKey.E_PASSPORT_STRING_VALUE, stringValue);
            return this;
        }

        public Builder setMatchSymbol(boolean match) {
            values.put(ViewKey.E_PASSPORT_MATCH_SYMBOL, match);
            return this;
        }
        public Builder setOcrImage(Bitmap ocrImage) {
            values.put(ViewKey.E_PASSPORT_OCR_IMAGE, ocrImage);
            return this;
        }

        public Builder setViewType(int viewType) {
            values.put(ViewKey.E_PASSPORT_VIEW_TYPE, viewType);
            return this;
        }

        public Builder setChipImage(Bitmap chipImage) {
            values.put(ViewKey.E_PASSPORT_CHIP_IMAGE, chipImage);
            return this;
        }
    }

    public enum ViewKey {
        E_PASSPORT_VIEW_TYPE,
        E_PASSPORT_LABEL_VALUE,
        E_PASSPORT_STRING_VALUE,
        E_PASSPORT_BYTES_VALUE,
        E_PASSPORT_MATCH_SYMBOL,
        E_PASSPORT_OCR_IMAGE,
        E_PASSPORT_CHIP_IMAGE,
    }

    public Map<ViewKey, Object> values;

    private PassportEntry (Builder builder) {
        values = builder.values;
    }

    /**
     * Leaves values null until a caller assigns a map.
     */
    public PassportEntry() {
    }

}
