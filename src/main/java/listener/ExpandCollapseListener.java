/*
 * Told which flat rows a group's expansion or collapse covers.
 */
package listener;

public interface ExpandCollapseListener {
    void onGroupExpanded(int positionStart, int itemCount);

    void onGroupCollapsed(int positionStart, int itemCount);
}
