/*
 * Expandable list of form sections, with section header holders for the groups and address entry
 * holders for their child rows.
 */
package app.adapters;

import app.form.FormSection;
import app.listeners.AddressSelectListener;
import app.ui.workflow.AddressEntryViewHolder;
import app.ui.workflow.SectionHeaderViewHolder;
import app.ui.adapter.ExpandableListAdapter;

import java.util.List;

public class SectionAdapter extends ExpandableListAdapter<SectionHeaderViewHolder, AddressEntryViewHolder> {

    /**
     * Listener for address selection, given to the constructor and never changed.
     */
    public final AddressSelectListener clickListener;

    public SectionAdapter(List<FormSection> groups, AddressSelectListener listener) {
        super(groups);
        clickListener = listener;
    }

}
