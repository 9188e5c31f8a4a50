/*
 * A title with its list of items; getItemCount counts a null list as zero, and ExpandableList uses
 * that count for each expanded group's rows.
 */
package groups;

import java.util.List;

/**
 * A titled group of items that an expandable list shows under one header.
 */
public class ExpandableGroup<T> {
    public final String title;
    public final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
