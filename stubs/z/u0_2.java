// Stand-in for CameraX's ImageOutputConfig (not served): target aspect ratio and resolution options.
package z;

import android.util.Rational;
import android.util.Size;

public interface u0_2 {
    h0_2.a_2<Rational> j = new h0_2.a_2<>("camerax.core.imageOutput.targetAspectRatio");
    h0_2.a_2<Size> m = new h0_2.a_2<>("camerax.core.imageOutput.targetResolution");
    h0_2.a_2<Integer> TARGET_ROTATION = new h0_2.a_2<>("camerax.core.imageOutput.targetRotation");
}
