// Stand-in for BlinkID's result settings type (not served); only held in ProcessingSettings.
package recognition;

public class ResultSettings {
}
