/*
 * Host callbacks for loading a chosen address and for the dialog closing.
 */
package app.listeners;

/** Loads the full address that a chosen suggestion's URL names. */
public interface AddressUrlLoader {
    void loadAddressFromUrl(String addressUrl);

    void onDialogClosed();
}
