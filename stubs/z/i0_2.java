// Stand-in for CameraX's DeferrableSurface under its renamed name (not served).
package z;

public class i0_2 extends DeferrableSurface {
}
