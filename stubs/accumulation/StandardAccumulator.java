// Stand-in for BlinkID's Standard frame accumulator (not served).
package accumulation;

public class StandardAccumulator extends FrameAccumulator {
}
