/*
 * Six check keys: face, address, expiry, condition rules, OCR, nationality.
 */
package app.scan.keys;

/**
 * Validation check fields.
 */
 
public enum ValidationCheck
{
    FACE_CHECK,
    ADDRESS_CHECK,
    EXPIRY_CHECK,
    CONDITION_RULES_CHECK,
    OCR_CHECK,
    NATIONALITY_CHECK,
    
}
