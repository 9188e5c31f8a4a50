// Stand-in for BlinkID's frame accumulation mode (not served).
package accumulationmode;

public enum AccumulationMode {
    NONE,
    STANDARD,
    EXTENDED
}
