// Stand-in for the CameraX instance (not served): the stand-in camera needs no setup, so it holds nothing.
package y;

public class t_2 {
}
