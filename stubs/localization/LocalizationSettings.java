// Stand-in for BlinkID's localization settings type (not served); only held in ProcessingSettings.
package localization;

public class LocalizationSettings {
}
