// Stand-in for a BlinkID result interface (not served): a result with a data-match status (2 = matched).
package sideresult;

public interface SideResult {
    int getStatus();
}
