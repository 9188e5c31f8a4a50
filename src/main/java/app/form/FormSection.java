package app.form;

import java.util.List;

import groups.ExpandableGroup;

/**
 * A group of FormItems shown under one header, passed straight to ExpandableGroup.
 */
public class FormSection extends ExpandableGroup<FormItem> {
    public FormSection(String header, List<FormItem> items) {
        super(header, items);
    }
}
