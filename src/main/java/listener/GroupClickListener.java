/*
 * Receives a group header click by flat position; GroupViewHolder ignores the returned boolean.
 */
package listener;

public interface GroupClickListener {
    boolean onGroupClick(int flatPos);
}
