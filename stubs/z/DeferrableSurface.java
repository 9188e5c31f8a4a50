// Stand-in for CameraX's DeferrableSurface (not served): a surface given later to a capture session, closed once no longer used.
package z;

public class DeferrableSurface {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
