// Stand-in for CameraX's TargetConfig (not served): the use case's name option.
package d0;

import z.h0_2;

public interface g_2 {
    h0_2.a_2<String> b = new h0_2.a_2<>("camerax.core.target.name");
}
