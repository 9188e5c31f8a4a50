// Stand-in for BlinkID's license settings type (not served); only held in ProcessingSettings.
package license;

public class LicenseSettings {
}
