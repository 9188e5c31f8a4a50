// Stand-in for CameraX's SessionConfig (not served): the surfaces and request that a capture session opens with.
package u;

import java.util.ArrayList;
import java.util.List;

import z.CaptureConfig;
import z.DeferrableSurface;

public final class SessionConfig {
    public final List<DeferrableSurface> surfaces = new ArrayList<>();
    public CaptureConfig repeatingCaptureConfig;
}
