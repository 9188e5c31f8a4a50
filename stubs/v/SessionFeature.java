// Stand-in for one of CameraX's device quirks (not served): a device that needs its capture session closed with the surfaces.
package v;

import z.PreviewController;

public class SessionFeature implements PreviewController {
}
