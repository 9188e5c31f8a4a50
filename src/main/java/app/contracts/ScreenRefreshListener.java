/*
 * Lets field rows report whether the form is valid and ask for the field list to be redrawn.
 */
package app.contracts;

/** Form screen that the user-field rows report to. */
public interface ScreenRefreshListener {
    void onFormValidChanged(boolean valid);

    void refreshFieldList();
}
