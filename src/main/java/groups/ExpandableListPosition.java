/*
 * An immutable result of ExpandableList.getUnflattenedPosition, with type set to CHILD or GROUP.
 */
package groups;

/**
 * A flat list position split into its group, its child within the group, and its type.
 */
public class ExpandableListPosition {
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    public final int groupPos;
    /**
     * Is -1 for a GROUP position; otherwise it is the child's index within its group.
     */
    public final int childPos;
    public final int type;
    /**
     * The flat index this position was computed from.
     */
    public final int flatListPos;

    public ExpandableListPosition(int type, int groupPos, int childPos, int flatListPos) {
        this.type = type;
        this.groupPos = groupPos;
        this.childPos = childPos;
        this.flatListPos = flatListPos;
    }
}
