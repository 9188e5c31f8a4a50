// Stand-in for BlinkID's Extended frame accumulator (not served).
package accumulation;

public class ExtendedAccumulator extends FrameAccumulator {
}
