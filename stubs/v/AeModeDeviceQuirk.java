// Stand-in for one of CameraX's device quirks (not served): a device whose AE mode must be set for a capture.
package v;

import z.PreviewController;

public class AeModeDeviceQuirk implements PreviewController {
}
