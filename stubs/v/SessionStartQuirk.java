// Stand-in for one of CameraX's device quirks (not served): a device that waits for the capture session to start before release.
package v;

import z.PreviewController;

public class SessionStartQuirk implements PreviewController {
}
