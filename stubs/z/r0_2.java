// Stand-in for CameraX's ImageCaptureConfig (not served): capture mode and flash mode options.
package z;

public class r0_2 implements u0_2 {
    public static final h0_2.a_2<Integer> A = new h0_2.a_2<>("camerax.core.imageCapture.captureMode");
    public static final h0_2.a_2<Integer> z_3 = new h0_2.a_2<>("camerax.core.imageCapture.flashMode");
    public final h0_2 config;

    public r0_2(h0_2 config) {
        this.config = config;
    }
}
