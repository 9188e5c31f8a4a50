package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import controller.ExpandCollapseController;
import groups.ExpandableGroup;
import groups.ExpandableListPosition;
import listener.ExpandCollapseListener;
import listener.GroupClickListener;
import state.ExpandableList;
import viewholder.ChildViewHolder;
import viewholder.GroupViewHolder;

/**
 * <p>
 * Base {@link RecyclerView.Adapter} for a list of expandable groups and their children.
 * Groups are expanded and collapsed through an {@link ExpandCollapseController}, which
 * notifies this adapter of the changes.
 * </p>
 * <p>
 * The {@link ExpandableListPosition#type} and {@link ExpandableListPosition#childPos} of a
 * flat position may be used to distinguish item types at different positions.
 * </p>
 */
public abstract class ExpandableGroupAdapter<
		GVH extends GroupViewHolder,
		CVH extends ChildViewHolder>
		extends RecyclerView.Adapter
		implements  GroupClickListener,
					ExpandCollapseListener {

	/**
	 * The groups of this adapter and which of them are expanded.
	 */
	public ExpandableList groupState;


	/**
	 * A controller to perform expand/collapse behavior. It notifies this adapter
	 * that the data has changed.
	 */
	public ExpandCollapseController expandCollapseController;


	/**
	 * @param groupList {@link List} of {@link ExpandableGroup}
	 */
	public ExpandableGroupAdapter(List<? extends ExpandableGroup> groupList) {
		// The controller below reads this same state, so groupState must be created first.
		groupState = new ExpandableList(groupList);
		expandCollapseController = new ExpandCollapseController(groupState, this);
	}


	@Override
	public int getItemCount() {
		ExpandableList list = groupState;
		int count = 0;
		// The item count is the sum of each group's visible items, so collapsed groups add fewer
		// rows.
		for (int i = 0; i < ((List) list.groups).size(); i++) {
			count += list.getVisibleItemCount(i);
		}
		return count;
	}

	/**
	 * Collapses the group at the given flat position if it is expanded, otherwise expands it.
	 *
	 * @return whether the group was expanded before the call
	 */
	public boolean toggleItem(int position){
		ExpandCollapseController controller = expandCollapseController;
		// Turns the flat adapter position into a group position and a child position.
		ExpandableListPosition listPosition = ((ExpandableList) controller.expandableList).getUnflattenedPosition(position);
		// The expanded flag is read before toggling, so the return value is the state before the
		// change.
		boolean expanded = ((boolean[]) ((ExpandableList) controller.expandableList).expandedGroupIndexes)[listPosition.groupPos];
		if (expanded) {
			controller.collapseGroup(listPosition);
		} else {
			controller.expandGroup(listPosition);
		}
		return expanded;
	}

	@Override
	public boolean onGroupClick(int flatPos) {
		return toggleItem(flatPos);
	}

	@Override
	public void onGroupExpanded(int positionStart, int itemCount) {
		notifyItemRangeInserted(positionStart, itemCount);
	}

	@Override
	public void onGroupCollapsed(int positionStart, int itemCount) {
		notifyItemRangeRemoved(positionStart, itemCount);
	}


}
