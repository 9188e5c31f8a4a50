// Stand-in for CameraX's SurfaceViewImplementation (not served): its listener for a surface no longer in use.
package androidx.camera.view;

public class d_2 extends c_2 {
    public c_2.a_2 g;

    public static class b_2 {
        public final d_2 this$0;

        public b_2(d_2 implementation) {
            this.this$0 = implementation;
        }
    }
}
