// Stand-in for BlinkID's two-side result interface (not served).
package sideresult;

public interface CombinedSideResult extends SideResult {
}
