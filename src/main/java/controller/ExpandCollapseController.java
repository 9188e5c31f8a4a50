/*
 * Flips a group's flag in expandedGroupIndexes and reports the change to the listener as a range
 * of rows. The range starts just after the group's header in the flattened list and spans the
 * group's item count.
 */
package controller;

import groups.ExpandableListPosition;
import listener.ExpandCollapseListener;
import state.ExpandableList;

/**
 * Expands and collapses the groups of an ExpandableList and tells the listener which rows
 * appeared or went.
 */
public class ExpandCollapseController {
    public final ExpandableList expandableList;
    public final ExpandCollapseListener listener;

    public ExpandCollapseController(ExpandableList expandableList, ExpandCollapseListener listener) {
        this.expandableList = expandableList;
        this.listener = listener;
    }

    public void expandGroup(ExpandableListPosition position) {
        expandableList.expandedGroupIndexes[position.groupPos] = true;
        if (listener != null) {
            // Example: a group whose header is at flattened index 3 and which has 4 items reports
            // rows starting at 4, count 4.
            listener.onGroupExpanded(expandableList.getFlattenedGroupIndex(position.groupPos) + 1,
                    expandableList.groups.get(position.groupPos).getItemCount());
        }
    }

    public void collapseGroup(ExpandableListPosition position) {
        expandableList.expandedGroupIndexes[position.groupPos] = false;
        if (listener != null) {
            listener.onGroupCollapsed(expandableList.getFlattenedGroupIndex(position.groupPos) + 1,
                    expandableList.groups.get(position.groupPos).getItemCount());
        }
    }
}
