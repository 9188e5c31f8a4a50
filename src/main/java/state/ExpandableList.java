/*
 * Tracks expansion per group and maps between group indexes and flat row positions. Each group
 * takes one header row, plus its items when expanded.
 */
package state;

import java.util.List;

import groups.ExpandableGroup;
import groups.ExpandableListPosition;

/**
 * The groups of an expandable list and which of them are expanded.
 */
public class ExpandableList {
    public final List<? extends ExpandableGroup> groups;
    public final boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        // Sized once from the group count, all false; groups added to the list later have no flag.
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    public int getVisibleItemCount(int groupIndex) {
        return expandedGroupIndexes[groupIndex] ? groups.get(groupIndex).getItemCount() + 1 : 1;
    }

    /**
     * The header's flat row is the sum of the visible rows of all earlier groups.
     */
    public int getFlattenedGroupIndex(int groupIndex) {
        int flat = 0;
        for (int i = 0; i < groupIndex; i++) {
            flat += getVisibleItemCount(i);
        }
        return flat;
    }

    /**
     * With item counts 2 and 3 and only group 0 expanded, flats 0, 2 and 3 give group 0, child 1
     * of group 0, and group 1; flat 4 throws.
     */
    public ExpandableListPosition getUnflattenedPosition(int flatPos) {
        int remaining = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            int count = getVisibleItemCount(i);
            if (remaining == 0) {
                return new ExpandableListPosition(ExpandableListPosition.GROUP, i, -1, flatPos);
            } else if (remaining < count) {
                return new ExpandableListPosition(ExpandableListPosition.CHILD, i, remaining - 1, flatPos);
            }
            remaining -= count;
        }
        throw new IllegalArgumentException("Unknown flat position: " + flatPos);
    }
}
