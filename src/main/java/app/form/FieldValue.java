/*
 * Holds a map from DisplayField slots to loosely typed values, filled through FieldValueBuilder's
 * chained put methods and read through getValues.
 */
package app.form;

import java.util.HashMap;
import java.util.Map;

import app.scan.keys.DisplayField;

public class FieldValue {

    public Map<DisplayField, Object> values;

    public Map<DisplayField, Object> getValues() {
        // Returns a fresh empty map when values is null, so readers need no null check, but writes
        // to that empty map are not kept.
        return values == null ? new HashMap<DisplayField, Object>() : values;
    }

    public FieldValue(FieldValueBuilder builder, Marker marker) {
        // The builder's map is kept by reference, so later puts on the same builder also appear in
        // this FieldValue.
        this.values = builder.values;
    }

    private static class Marker {
    }

    public static class FieldValueBuilder {
        public Map<DisplayField, Object> values;

        public FieldValueBuilder() {
            this.values = new HashMap<>();
        }


        public FieldValue build() {
            return new FieldValue(this, null);
        }

        public FieldValueBuilder putString(DisplayField k, String v) {
            values.put(k, v);
            return this;
        }

        public FieldValueBuilder putBoolean(DisplayField k, boolean v) {
            values.put(k, v);
            return this;
        }

        public FieldValueBuilder putEnum(DisplayField k, Enum v) {
            values.put(k, v);
            return this;
        }

        public FieldValueBuilder setValue(DisplayField k, Object v) {
            values.put(k, v);
            return this;
        }
    }
}
