/*
 * Licence categories told apart by the code: DVLA or RIGHT_TO_WORK.
 */
package app.scan.keys;

public enum LicenceType
{
    DVLA,
    RIGHT_TO_WORK
}
