/*
 * Called with an edited value, its list position and its field key.
 */
package app.listeners;

import app.scan.keys.ExtractedField;

/** Receives the value confirmed in the edit-result dialog. */
public interface DateSelectionListener {
    void onResultEdited(String value, int position, ExtractedField key);
}
