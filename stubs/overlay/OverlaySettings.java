// Stand-in for BlinkID's overlay settings type (not served); only held in ProcessingSettings.
package overlay;

public class OverlaySettings {
}
