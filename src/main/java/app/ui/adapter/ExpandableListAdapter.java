/*
 * Shows a list of FormSection groups in a RecyclerView as section headers and address field rows.
 * getItemViewType turns a flat position into a view type: 2 for a header, 3 for a child whose
 * VIEW_TYPE is TEXT_VIEW and 4 for any other child. onCreateViewHolder inflates a header or entry
 * layout for that type, and onBindViewHolder fills it from the group title or the child's FormItem
 * values. Binding casts this adapter to SectionAdapter, so the adapter must be one.
 */
package app.ui.adapter;

import app.adapters.SectionAdapter;
import app.applicant.workflow.AddressesDialogFragment;
import controller.ExpandCollapseController;
import app.documentcheck.DocumentCheckViewModel;
import app.form.FormItem;
import app.form.FormSection;
import groups.ExpandableGroup;
import groups.ExpandableListPosition;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.ViewId;
import state.ExpandableList;
import viewholder.ChildViewHolder;
import viewholder.GroupViewHolder;
import app.ui.workflow.AddressEntryViewHolder;
import app.ui.workflow.SectionHeaderViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;

import java.util.List;
import java.util.Objects;

public abstract class ExpandableListAdapter<GVH extends GroupViewHolder,
		CVH extends ChildViewHolder >
		extends ExpandableGroupAdapter<GVH, CVH> {

	public ExpandableListAdapter(List<? extends ExpandableGroup> groupList) {
		super(groupList);
	}


	/**
	 * Gets the list item type associated with the {@link ExpandableListPosition}.
	 * Children (type 1) return 3 when their view type is a text view and 4 otherwise;
	 * headers return 2; any other type is returned as it is.
	 *
	 * @param position The flat position.
	 */
	@Override
	public int getItemViewType(int position) {
		// The unflattened position gives the group index, the child index and whether the position
		// is a header or a child.
		ExpandableListPosition listIndex = groupState.getUnflattenedPosition(position);
		ExpandableGroup listItem =
				(ExpandableGroup) ((List) groupState.groups).get(listIndex.groupPos);

		if (listIndex.type == 1){
			// Children are read as FormItems of a FormSection, so every group must be a
			// FormSection.
			FormItem item = ((FormSection) listItem).items.get(listIndex.childPos);

			// Objects.equals makes a missing VIEW_TYPE count as a non-text child, which gets type
			// 4.
			if (Objects.equals(item.values.get(DisplayField.VIEW_TYPE), ViewId.TEXT_VIEW))
				return 3;
			else
				return 4;
		}
		else if (listIndex.type == 2)
			return groupState.getUnflattenedPosition(position).type;
		else
			return listIndex.type;
	}

	/**
	 * Binds the header or the address entry at the current position.
	 *
	 * @param holder The view holder instance.
	 * @param position The current position.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ExpandableListPosition listIndex = groupState.getUnflattenedPosition(position);
		ExpandableGroup listItem =
				(ExpandableGroup) ((List) groupState.groups).get(listIndex.groupPos);

		// Types 3 and 4 bind in the same way. They differ only in the type that RecyclerView uses
		// when it reuses views.
		int viewType = getItemViewType(position);

		if (viewType == 2) {
			GroupViewHolder groupHolder = (GroupViewHolder) holder;
			SectionAdapter sectionAdapter = (SectionAdapter) this;
			SectionHeaderViewHolder headerHolder = (SectionHeaderViewHolder) groupHolder;
			// The stored format string is filled with the group title
			String title = String.format(headerHolder.holderTitle, listItem.title);
			headerHolder.nameView.setText(title);
			// addressIndex stores the flat position, not the group index. With the first group
			// expanded to three children, the second header gets 4, not 1.
			headerHolder.addressIndex = position;
			// Flat position 0 is always the first group's header. It shows the current-address
			// marker and hides and disables the remove button. Every later header shows the remove
			// button enabled.
			if (position != 0) {
				headerHolder.currentAddressView.setVisibility(View.INVISIBLE);
				headerHolder.removeButton.setVisibility(View.VISIBLE);
				headerHolder.removeButton.setEnabled(true);
			} else {
				headerHolder.currentAddressView.setVisibility(View.VISIBLE);
				headerHolder.removeButton.setVisibility(View.INVISIBLE);
				headerHolder.removeButton.setEnabled(false);
			}
			headerHolder.addressModel = sectionAdapter;
			ExpandCollapseController controller = expandCollapseController;
			int groupIndex = ((List) ((ExpandableList) controller.expandableList).groups).indexOf(listItem);
			boolean expanded = ((boolean[]) ((ExpandableList) controller.expandableList).expandedGroupIndexes)[groupIndex];
			Objects.requireNonNull(groupHolder);
		}
		else if (viewType == 4 || viewType == 3) {
			ChildViewHolder childHolder = (ChildViewHolder) holder;
			int childIndex = listIndex.childPos;
			SectionAdapter sectionAdapter = (SectionAdapter) this;
			AddressEntryViewHolder entryHolder = (AddressEntryViewHolder) childHolder;
			FormItem item = (FormItem) listItem.items.get(childIndex);
			// The unboxing throws NullPointerException when the item has no
			// ADDRESS_ARRAY_POSITION.
			int arrayPosition = (Integer) item.values.get(DisplayField.ADDRESS_ARRAY_POSITION);
			ExtractedField key = (ExtractedField) item.values.get(DisplayField.KEY_REFERENCE);
			String label = (String) item.values.get(DisplayField.UI_LABEL);
			String value = (String) item.values.get(DisplayField.UI_VALUE);
			entryHolder.keyText.setText(label);
			entryHolder.valueText.setText(value);
			entryHolder.position = arrayPosition;
			entryHolder.addressType = key;
			entryHolder.label = label;
			entryHolder.value = value;
			entryHolder.presenter = sectionAdapter;
			// An empty "from" date is reported to the dialog
			if (key.equals(ExtractedField.ADDRESS_FROM_DATE)) {
				if (value.isEmpty()) {
					AddressesDialogFragment fragment = (AddressesDialogFragment) sectionAdapter.clickListener;
					DocumentCheckViewModel viewModel = fragment.viewModel;
					// Without a view model the step is not set, but the picker still opens.
					if (viewModel != null) {
						viewModel.setStep(arrayPosition);
					}
					fragment.showDatePicker();
				}
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Only types 2, 3 and 4 can be created, which matches what getItemViewType returns for
		// headers and children. Any other type throws.
		if (viewType == 2) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_address, parent, false);
			GroupViewHolder holder = new SectionHeaderViewHolder(view);
			// Header clicks reach this adapter's onGroupClick, which toggles the group. Entry
			// holders get no listener here.
			holder.listener = this;
			return holder;
		} else if (viewType == 3 || viewType == 4) {
			if (viewType != 3 && viewType != 4) {
				throw new IllegalArgumentException("Invalid viewType");
			}
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_address_text, parent, false);
			return new AddressEntryViewHolder(view);
		} else {
			throw new IllegalArgumentException("viewType is not valid");
		}
	}
}
