package app.scan.keys;

/**
 * This enum class holds the scan types, telling with which recognizer a scan was performed.
 */
public enum ScanType
{
    BLINK_ID,
    BLINK_ID_COMBINED,
    BLINK_PASSPORT,
    BLINK_ID_BARCODE,
    BLINK_ID_USDL,
    DEFAULT,
}
