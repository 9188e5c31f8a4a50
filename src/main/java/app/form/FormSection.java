package app.form;

import java.util.List;

import groups.ItemGroup;

/**
 * A group of FormItems shown under one header, passed straight to ItemGroup.
 */
public class FormSection extends ItemGroup<FormItem> {
    public FormSection(String header, List<FormItem> items) {
        super(header, items);
    }
}
