/*
 * Enumerates the e-passport screen parts: both screens, two progress indicators, text and image
 * visibility or content, and the continue button.
 */
package app.passport;

public enum ScreenElement
{
    E_PASSPORT_SCAN_SCREEN,
    E_PASSPORT_DATA_SCREEN,
    PROGRESS1,
    PROGRESS2,
    TEXT1_VISIBILITY,
    TEXT1_CONTENT,
    TEXT2_VISIBILITY,
    TEXT2_CONTENT,
    IMAGE1_VISIBILITY,
    IMAGE1_CONTENT,
    IMAGE2_CONTENT,
    IMAGE3_VISIBILITY,
    IMAGE3_CONTENT,
    CONTINUE_BUTTON

}
