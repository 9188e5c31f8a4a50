/*
 * Implemented by the screen that stores the date chosen for a field.
 */
package app.listeners;

import app.scan.keys.ExtractedField;

/** Receives the date picked for a field, as stored (yyyy-MM-dd) and as shown (dd/MM/yyyy). */
public interface AddressDataListener {
    void saveAddress(ExtractedField key, String date, String displayDate);
}
