/*
 * ModifyDataHost calls onImageRuleSelected with the chosen internal code when its dialog is
 * confirmed.
 */
package callbacks;

/** Screen that starts the capture flow of the image rule chosen in the rule dialog. */
public interface ScreenCallbacks {
    void onImageRuleSelected(String internalCode);
}
