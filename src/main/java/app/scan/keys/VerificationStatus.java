/*
 * Nine result states, from PASSED and FAILED to UNRECOGNISED_DOCUMENT.
 */
package app.scan.keys;

public enum VerificationStatus
{
    WARN,
    FAILED,
    PASSED,
    EXPIRED,
    RE_USE,
    PENDING,
    YES,
    NA,
    UNRECOGNISED_DOCUMENT,
    
}
