// Stand-in for BlinkID's scan status callback (not served): told whether a frame's recognition succeeded.
package callback;

public interface ScanStatusCallback {
    void P(boolean status);
}
