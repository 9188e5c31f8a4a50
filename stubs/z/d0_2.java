// Stand-in for CameraX's CaptureBundle (not served): the stages that make up one capture.
package z;

import java.util.List;

public interface d0_2 {
    List<g0_2> getCaptureStages();
}
