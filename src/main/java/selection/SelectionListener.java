/*
 * Callback given the position of the item that was selected.
 */
package selection;

public interface SelectionListener {
    void onItemSelected(int position);
}
