/*
 * Pairs a public string value with an enabled flag, both set by the constructor.
 */
package app.form;

public class EditState {
    public String value;
    public boolean enabled;

    public EditState(String value,boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

}
