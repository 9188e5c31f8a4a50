// Stand-in for BlinkID's scan status listener type (not served); only held in ProcessingSettings.
package status;

public interface StatusListener {
}
