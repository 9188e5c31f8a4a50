/*
 * States for visibility, progress text, drawable icon, raw byte data and enabled flags.
 */
package app.passport;

public enum ViewState
{
    VISIBLE,
    INVISIBLE,
    SHOW_TEXT_PROGRESS,
    SHOW_TEXT_COMPLETE,
    SHOW_TEXT_ERROR,
    DRAWABLE_CHECK,
    DRAWABLE_ERROR,
    DRAWABLE_WARNING,
    BYTE_ARRAY,
    ENABLED,
    DISABLED

}
