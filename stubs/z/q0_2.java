// Stand-in for CameraX's ImageAnalysisConfig (not served): the analysis options, with the backpressure strategy.
package z;

public class q0_2 implements u0_2 {
    public static final h0_2.a_2<Integer> z_3 = new h0_2.a_2<>("camerax.core.imageAnalysis.backpressureStrategy");
    public final h0_2 config;

    public q0_2(h0_2 config) {
        this.config = config;
    }
}
