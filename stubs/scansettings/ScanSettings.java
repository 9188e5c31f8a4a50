// Stand-in for BlinkID's scan settings (not served).
package scansettings;

public class ScanSettings {
}
