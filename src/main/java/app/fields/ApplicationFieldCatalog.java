/*
 * Builds two things from the registry's form fields: a map of empty field entries keyed by field,
 * and a matching list of fields in copy order. Both follow the registry's order and add the
 * nationality name at the end. Each call rebuilds and replaces the stored map or list.
 */
package app.fields;

import android.content.Context;

import app.docfields2.FieldItem;
import app.docfields2.FieldSetRegistry;
import app.scan.keys.ExtractedField;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.retrofit.application.Fields;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields an application submits: one empty entry per form field, named by its label, and the
 * order in which the sections' values are copied into them.
 */
public class ApplicationFieldCatalog {
    public final Context context;
    public Map<ExtractedField, Fields> fieldMap;
    public List<ExtractedField> fieldOrder;

    public ApplicationFieldCatalog(Context context) {
        this.context = context;
    }

    public Map<ExtractedField, Fields> buildFieldMap() {
        // A LinkedHashMap keeps registry order; a field listed twice keeps its first position but
        // takes the later entry.
        fieldMap = new LinkedHashMap<>();
        for (FieldItem item : FieldSetRegistry.getInstance().formFields) {
            fieldMap.put(item.field, new Fields(context.getString(item.labelId), "", new ArrayList<>()));
        }
        fieldMap.put(ExtractedField.NATIONALITY_NAME, new Fields(context.getString(R.string.FieldsNationalityName), "", new ArrayList<>()));
        return fieldMap;
    }

    public List<ExtractedField> buildFieldOrder() {
        fieldOrder = new ArrayList<>();
        for (FieldItem item : FieldSetRegistry.getInstance().formFields) {
            fieldOrder.add(item.field);
        }
        fieldOrder.add(ExtractedField.NATIONALITY_NAME);
        // The list ends with ADDRESSES, after the nationality name; the map holds no entry for it.
        fieldOrder.add(ExtractedField.ADDRESSES);
        return fieldOrder;
    }
}
